/*
 * Tracks which point package the user has chosen. When the radio selection changes, the tag of the
 * checked button is copied into PaymentPointActivity.selectedPointId; PointItemsCallback sets that
 * tag to the item's id.
 */
package kr.ixvanor.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class PaymentPointCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final PaymentPointActivity activity;

    PaymentPointCheckedListener(PaymentPointActivity activity) {
        this.activity = activity;
    }

    /**
     *  포인트 선택 변경.
     */
    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        final RadioButton radioButton = (RadioButton) activity.findViewById(checkedId);
        activity.selectedPointId = (String) radioButton.getTag();
    }
}

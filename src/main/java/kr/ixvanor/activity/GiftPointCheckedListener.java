/*
 * Keeps the activity's selectedPoint in step with the checked radio button by copying that
 * button's tag string.
 */
package kr.ixvanor.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/*포인트 선택 시 */
class GiftPointCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final GiftPointActivity activity;

    GiftPointCheckedListener(GiftPointActivity act){activity=act;}
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton btn = (RadioButton)activity.findViewById(checkedId);
        // Buttons built by GiftPointResponseHandler carry the reply's count string as their tag.
        activity.selectedPoint = (String)btn.getTag();
    }
}

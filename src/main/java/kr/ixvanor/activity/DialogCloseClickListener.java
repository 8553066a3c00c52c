/*
 * Dismisses the activity's current requestDialog when the bound view is clicked; the field must be
 * non-null at that moment.
 */
package kr.ixvanor.activity;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
    final ChatContentsViewActivity activity;

    DialogCloseClickListener(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestDialog.dismiss();
    }
};

/*
 * Closes requestDialog when its view is tapped, calling dismiss on the field directly, which must
 * therefore hold a dialog.
 */
package kr.ixvanor.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ChatContentsViewActivity activity;

    DismissDialogClickListener(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestDialog.dismiss();
    }
};

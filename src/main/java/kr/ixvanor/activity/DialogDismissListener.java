/*
 * Logs the dismissal and then clears the activity's requestDialog reference, so a closed dialog is
 * no longer held by the screen.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

import kr.ixvanor.commonlib.Logger;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ChatContentsViewActivity activity;

    DialogDismissListener(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger.log("dlg", "setOnDismissListener ");
        activity.requestDialog = null;
    }
};

package kr.ixvanor.activity;

import android.view.View;

/**
 * Forwards the close button to the dialog's own handler.
 */
class WriteTalkCloseClickListener implements View.OnClickListener {

    DialogWriteTalk dialog;

    WriteTalkCloseClickListener(DialogWriteTalk supedDialog) {
        this.dialog = supedDialog;
    }

    public void onClick(View v) {
        dialog.onCliclClose(v);
    }
}

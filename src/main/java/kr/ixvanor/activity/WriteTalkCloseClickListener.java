/*
 * Forwards a click on the close button to the write-talk dialog's onCliclClose handler.
 */
package kr.ixvanor.activity;

import android.view.View;

class WriteTalkCloseClickListener implements View.OnClickListener {

    DialogWriteTalk dialog;

    WriteTalkCloseClickListener(DialogWriteTalk dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.onCliclClose(v);
    }
}

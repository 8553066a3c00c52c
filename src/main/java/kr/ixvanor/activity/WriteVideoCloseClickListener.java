/*
 * Forwards a click on the close button to the write-video dialog's onCliclClose handler.
 */
package kr.ixvanor.activity;

import android.view.View;

class WriteVideoCloseClickListener implements View.OnClickListener {

    DialogWriteVideo dialog;

    WriteVideoCloseClickListener(DialogWriteVideo dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.onCliclClose(v);
    }
}

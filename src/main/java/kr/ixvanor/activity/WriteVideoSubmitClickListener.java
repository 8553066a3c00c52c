/*
 * Forwards a click on the submit button to the write-video dialog's onClickWrite handler.
 */
package kr.ixvanor.activity;

import android.view.View;

class WriteVideoSubmitClickListener implements View.OnClickListener {

    DialogWriteVideo dialog;

    WriteVideoSubmitClickListener(DialogWriteVideo dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.onClickWrite(v);
    }
}

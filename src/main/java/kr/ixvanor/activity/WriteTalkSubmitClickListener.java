/*
 * Forwards a click on the submit button to the write-talk dialog's onClickWrite handler.
 */
package kr.ixvanor.activity;

import android.view.View;

class WriteTalkSubmitClickListener implements View.OnClickListener {

    DialogWriteTalk dialog;

    WriteTalkSubmitClickListener(DialogWriteTalk dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.onClickWrite(v);
    }
}

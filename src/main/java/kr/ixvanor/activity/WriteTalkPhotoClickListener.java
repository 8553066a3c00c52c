/*
 * Forwards a click on the photo button to the write-talk dialog's onClickOpenPhoto handler.
 */
package kr.ixvanor.activity;

import android.view.View;

class WriteTalkPhotoClickListener implements View.OnClickListener {

    DialogWriteTalk dialog;

    WriteTalkPhotoClickListener(DialogWriteTalk dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.onClickOpenPhoto(v);
    }
}

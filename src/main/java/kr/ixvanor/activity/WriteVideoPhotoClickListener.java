/*
 * Forwards a click on the photo button to the write-video dialog's onClickOpenPhoto handler.
 */
package kr.ixvanor.activity;

import android.view.View;

class WriteVideoPhotoClickListener implements View.OnClickListener {

    DialogWriteVideo dialog;

    WriteVideoPhotoClickListener(DialogWriteVideo dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.onClickOpenPhoto(v);
    }
}

/*
 * Forwards a click on the camera button to the write-video dialog's onClickOpenCamera handler.
 */
package kr.ixvanor.activity;

import android.view.View;

class WriteVideoCameraClickListener implements View.OnClickListener {

    DialogWriteVideo dialog;

    WriteVideoCameraClickListener(DialogWriteVideo dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.onClickOpenCamera(v);
    }
}

/*
 * Forwards a click on the camera button to the write-talk dialog's onClickOpenCamera handler.
 */
package kr.ixvanor.activity;

import android.view.View;

class WriteTalkCameraClickListener implements View.OnClickListener {

    DialogWriteTalk dialog;

    WriteTalkCameraClickListener(DialogWriteTalk dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.onClickOpenCamera(v);
    }

}

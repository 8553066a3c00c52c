/*
 * Handler that, on any message, tells the user the call ended because it was not accepted and
 * finishes the confirm dialog.
 */
package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class VideoConfirmTimeoutHandler extends Handler {

    DialogVideoConfirm dialog;

    VideoConfirmTimeoutHandler(DialogVideoConfirm dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(dialog, "수락을 하지 않아 자동으로 종료되었습니다.", Toast.LENGTH_SHORT).show();
        dialog.finish();
    }
}

/*
 * Handler running on the given Looper that treats any message as a sign the peer is unavailable.
 * It shows a toast and finishes the call dialog.
 */
package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

class VideoBusyHandler extends Handler {

    DialogVideoIng dialog;

    VideoBusyHandler(DialogVideoIng dialog, Looper looper) {
        super(looper);
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(dialog, "상대방이 부재중입니다. 추후 다시 시도해주세요", Toast.LENGTH_SHORT).show();
        dialog.finish();
    }
}

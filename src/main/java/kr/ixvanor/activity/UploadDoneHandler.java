/*
 * Loads the room list when its delayed message arrives. UploadResultCallback posts it 500 ms after
 * the community post request completes.
 */
package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;

class UploadDoneHandler extends Handler {
    final UploadResultCallback resultCallback;

    UploadDoneHandler(
            UploadResultCallback resultCallback
    ) {
        this.resultCallback = resultCallback;
    }
    @Override
    public void handleMessage(Message msg) {
        resultCallback.fragment.loadChatRooms();
    }
}

/*
 * Handler bound to the looper passed in; each message it receives uploads the service's current
 * push token through ApiClient.updateFcmKey, and a JsonResponseCallback parses the reply. The
 * message's contents are never read.
 */
package kr.ixvanor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

class TokenUploadHandler extends Handler {

    final MyFirebaseInstanceIDService service;

    TokenUploadHandler(MyFirebaseInstanceIDService service, Looper mainLooper) {
        super(mainLooper);
        this.service = service;
    }

    /*
     * Sends the current push token to the server.
     */
    @Override
    public void handleMessage(Message inputMessage) {
        ApiClient apiClient = new ApiClient(service, service.getResources().getString(R.string.waitingloagding));
        apiClient.updateFcmKey(service.pushToken, new JsonResponseCallback(this));

    }
}

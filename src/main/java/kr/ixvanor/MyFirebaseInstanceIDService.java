/*
 * Handles push-token refresh by storing the new token encrypted through IxvaNorApplication. When
 * the token is non-empty, it keeps the token in a field and posts an empty message to a
 * main-looper handler.
 */
package kr.ixvanor;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    String pushToken;
    Handler handler = new TokenUploadHandler(this, Looper.getMainLooper());

    @Override
    public void onTokenRefresh() {
        FirebaseInstanceId instanceID = FirebaseInstanceId.getInstance();
        String pushToken = instanceID.getToken();
        IxvaNorApplication.setPushKey(pushToken);
        // An empty token is still saved, but it posts no message.
        if(pushToken.length() > 0)
        {
            this.pushToken = pushToken;
            handler.sendEmptyMessage(0);
        }
    }
}

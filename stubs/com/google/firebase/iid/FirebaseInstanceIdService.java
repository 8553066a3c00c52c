// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (Firebase push library): a plain
// Service whose onTokenRefresh() the app overrides. It is started by nothing outside the app.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

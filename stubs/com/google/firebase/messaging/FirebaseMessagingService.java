// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase push library): a
// plain Service whose onMessageReceived(RemoteMessage) the app overrides. A test or run hands a
// push in by calling onMessageReceived(new RemoteMessage(data)); nothing reaches Google.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

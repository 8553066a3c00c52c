// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase push library): one push
// message carrying its data map.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<String, String>(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}

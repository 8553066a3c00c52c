/*
 * Stores the install referrer as the PID preference only when the server's JSON reports a result
 * of "success". Failures and responses that cannot be parsed store nothing.
 */
package kr.ixvanor.commonlib;

import org.json.JSONException;
import org.json.JSONObject;

class ReferrerCallback implements ResultCallback {

    final InstallReferrerReceiver receiver;

    ReferrerCallback(InstallReferrerReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
	public void onResult(Boolean success, String response) {
        if (success) {
            try {
                JSONObject json = new JSONObject(response);
                // getString throws JSONException when "result" is missing, and the catch below
                // leaves the PID unchanged.
                if ("success".equals(json.getString("result"))) {
                    receiver.prefs.putString(receiver.prefs.keyPid, receiver.referrer);
                }
            } catch (JSONException e) {
            }
        }
    }
}

/*
 * Sets the keyInstallFirst preference to true once the server reports success for the install-flag
 * request. Every other outcome, including unparsable JSON, is ignored without notice, so the flag
 * stays as it was.
 */
package kr.ixvanor.activity;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class InstallFlagResponseHandler implements ResultCallback {
  final LoginActivity activity;

  InstallFlagResponseHandler(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Boolean isSuccess, String data) {
    if (isSuccess) {
      try {
        JSONObject jsonObject = new JSONObject(data);
        if ("success".equals(jsonObject.getString("result"))) {
          activity.prefs.putBoolean(activity.prefs.keyInstallFirst, true);
        }
      } catch (JSONException e) {
      }
    }
  }
}

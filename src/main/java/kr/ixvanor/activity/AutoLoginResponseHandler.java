/*
 * Handles the reply to the register-info request that LoginHandler sends when auto-login is off. A
 * "success" result goes straight to LoginActivity.login(). Any other outcome hides the loading
 * layout and shows the login form: a non-success result, unparsable JSON or a failed request. The
 * last two also show a toast.
 */
package kr.ixvanor.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AutoLoginResponseHandler implements ResultCallback {
  final LoginHandler owner;

  AutoLoginResponseHandler(LoginHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Boolean isSuccess, String data) {
    if (isSuccess) {
      try {
        JSONObject jsonObject = new JSONObject(data);
        // Only the exact string "success" counts. A missing "result" key throws JSONException and
        // ends in the catch below.
        if ("success".equals(jsonObject.getString("result"))) {
          owner.activity.login();
          Log.e("locationTag", "2");
        } else {
          owner.activity.loadingLayout.setVisibility(View.GONE);
          owner.activity.loginLayout.setVisibility(View.VISIBLE);
        }
      } catch (JSONException e) {
        owner.activity.loadingLayout.setVisibility(View.GONE);
        owner.activity.loginLayout.setVisibility(View.VISIBLE);
        Toast.makeText(owner.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    } else {
      owner.activity.loadingLayout.setVisibility(View.GONE);
      owner.activity.loginLayout.setVisibility(View.VISIBLE);
      Toast.makeText(owner.activity.context, owner.activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
    }
  }
}

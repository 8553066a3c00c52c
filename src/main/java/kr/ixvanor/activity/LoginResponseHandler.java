/*
 * Handles the login reply. On success it saves the auto-login flag and the encrypted id and
 * nickname, and copies the profile fields into IxvaNorApplication. It then opens either
 * MainActivity or the lock-check dialog, depending on the "lock" setting, and finishes
 * LoginActivity. A non-success result shows the server message in a dialog.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.ResultCallback;
import kr.ixvanor.encrypt.Crypto;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler implements ResultCallback {
  final LoginActivity activity;

  LoginResponseHandler(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Boolean isSuccess, String data) {
    if (isSuccess) {
      try {
        JSONObject jsonObject = new JSONObject(data);
        if ("success".equals(jsonObject.getString("result"))) {
          // Writes back the stored value with a default of true, so an explicit false is kept and
          // a missing flag becomes true.
          activity.prefs.putBoolean(activity.prefs.keyAutoLogin, activity.prefs.getBoolean(activity.prefs.keyAutoLogin, true));
          // The stored id is built from "chatapp" plus the device UUID, not from the reply, and is
          // encrypted like the nickname below.
          activity.prefs.putStringInMode(activity.prefs.keyId, Crypto.encrypt("chatapp" + AlarmScheduler.getDeviceUuid(activity.context)), Context.MODE_MULTI_PROCESS);
          activity.prefs.putStringInMode(activity.prefs.keyNickname, Crypto.encrypt(jsonObject.getString("nickname")), Context.MODE_MULTI_PROCESS);
          IxvaNorApplication.setNickname(jsonObject.getString("nickname"));
          IxvaNorApplication.setAge(jsonObject.getString("age"));
          IxvaNorApplication.setPoint(jsonObject.getString("point"));
          IxvaNorApplication.setSex(jsonObject.getString("sex"));

		  // Each getString throws if its key is missing. The fields set so far stay in place, and
		  // navigation is skipped.
		  IxvaNorApplication.setLevel(jsonObject.getString("level"));
          IxvaNorApplication.setLocation(jsonObject.getString("location"));
          IxvaNorApplication.setGiftAllow(jsonObject.getString("allow_gift"));
          IxvaNorApplication.setAuthKey(jsonObject.getString("auth_key"));

			SharedPreferences setting = activity.getSharedPreferences("setting", Context.MODE_MULTI_PROCESS);

			// A "lock" value other than "0" sends the user through the DialogLock check instead of
			// MainActivity. "0" is also the default when the setting is unset.
			if(setting.getString("lock", "0").equals("0")) {
				Intent intent = new Intent(activity, MainActivity.class);

				if (activity.serviceRunning) {
					intent.putExtra("service_run", true);
					intent.putExtras(activity.getIntent().getExtras());
				}
				Intent intent2 = null;
				if (activity.getIntent().getBooleanExtra("isnoti", false)) {
					intent2 = new Intent(activity, ChatContentsViewActivity.class);
					intent2.putExtra("isnoti", true);
					intent2.putExtra("myuserid", activity.getIntent().getStringExtra("myuserid"));
					intent2.putExtra("mynickname", activity.getIntent().getStringExtra("mynickname"));
					intent2.putExtra("callnickname", activity.getIntent().getStringExtra("callnickname"));
					intent2.putExtra("calluserid", activity.getIntent().getStringExtra("calluserid"));
				}
				// CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity instance and
				// delivers this intent to it instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("isnoti", activity.getIntent().getBooleanExtra("isnoti", false));
				activity.startActivity(intent);
				if (activity.getIntent().getBooleanExtra("isnoti", false)) {
					// The chat screen is started after MainActivity so that it sits on top of it.
					activity.startActivity(intent2);
				}
			}else{
				Intent intent = new Intent(activity.context, DialogLock.class);
				intent.putExtra("workType", "check");

				if (activity.serviceRunning) {
					intent.putExtra("bServiceRun", "1");
				} else {
					intent.putExtra("bServiceRun", "0");
				}
				activity.startActivity(intent);

			}

          // Both branches finish LoginActivity so it does not stay under the next screen.
          activity.finish();
        } else {
          AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
          builder.setTitle(activity.getResources().getString(R.string.login_fail));
          builder.setMessage(jsonObject.getString("msg"));
          builder.setPositiveButton(activity.getResources().getString(R.string.ok), null).show();
        }
              } catch (JSONException e) {
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
      } catch (Exception e) {
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        activity.finish();
        activity.startActivity(new Intent(activity, LoginActivity.class));
      }
    } else {
      Toast.makeText(activity, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
    }
  }
}

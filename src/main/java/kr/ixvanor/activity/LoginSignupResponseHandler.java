/*
 * Handles the sign-up reply for the login screen. On success it turns auto login on, stores an
 * encrypted id built from the device UUID, marks the first login and saves the typed message in
 * the firstLogin preferences, and then starts the login. On failure the msg field picks the alert
 * text. Known codes for a taken account or a taken nickname get their own text, and any other msg
 * is shown as the server sent it.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.ResultCallback;
import kr.ixvanor.encrypt.Crypto;

import org.json.JSONException;
import org.json.JSONObject;

class LoginSignupResponseHandler implements ResultCallback {
    final LoginActivity activity;

    LoginSignupResponseHandler(LoginActivity act){activity=act;}
    @Override
    public void onResult(Boolean result, String json) {
        if(result){
            try{
                JSONObject mainObject = new JSONObject(json);
                String status = mainObject.getString("result");
                if(status.equals("success")){
                    activity.prefs.putBoolean("PREF_ISAUTOLOGIN", true);
                    // The id is "chatapp" joined to the device UUID, and it is encrypted before
                    // storage.
                    activity.prefs.putStringInMode("PREF_ID", Crypto.encrypt("chatapp"+ AlarmScheduler.getDeviceUuid(activity.context)), Context.MODE_MULTI_PROCESS);
                    // commit writes synchronously, so both firstLogin values are stored before
                    // login runs below.
                    activity.getSharedPreferences("firstLogin", Context.MODE_MULTI_PROCESS).edit().putString("isFirst", "1").commit();
                    activity.getSharedPreferences("firstLogin", Context.MODE_MULTI_PROCESS).edit().putString("talk_msg", activity.messageValue).commit();
                    // login is called only after all the preference writes above, so it can read
                    // the stored values.
                    activity.login();
                } else {
                    // A failure reply without a msg key throws here and ends in the catch toast.
                    if("existid".equals(mainObject.getString("msg"))){
                        new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT)
                                .setTitle(activity.getResources().getString(R.string.signup_fail))
                                .setMessage(activity.getResources().getString(R.string.error_account_already_exist))
                                .setPositiveButton(activity.getResources().getString(R.string.ok), null).show();
                    } else if("existnickname".equals(mainObject.getString("msg"))){
                        new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT)
                                .setTitle(activity.getResources().getString(R.string.signup_fail))
                                .setMessage(activity.getResources().getString(R.string.error_nickname_already_exist))
                                .setPositiveButton(activity.getResources().getString(R.string.ok), null).show();
                    } else {
                        // Unknown codes show the server's msg text directly as the alert body.
                        new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT)
                                .setTitle(activity.getResources().getString(R.string.signup_fail))
                                .setMessage(mainObject.getString("msg"))
                                .setPositiveButton(activity.getResources().getString(R.string.ok), null).show();
                    }
                }
            } catch (JSONException e){
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Processes the version and server settings reply that the login screen waits on. When upgrade
 * reads "true", it shows a dialog whose OK opens the given url and finishes the activity.
 * Otherwise it stores the call, push, codec, STUN and TURN settings in multi-process preferences,
 * reschedules the repeating push pulse, passes the introduce and notice texts to the activity, and
 * signals the handler given at construction. An unreadable reply or a failed request shows a
 * network error dialog whose OK closes the login screen.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LoginUpgradeResponseHandler implements ResultCallback {
    final LoginActivity activity;
    /**
     * Receives an empty message 0 once the settings are stored; the code that builds this handler
     * decides what that triggers.
     */
    final Handler handler;
    LoginUpgradeResponseHandler(LoginActivity act, Handler hh){activity=act;handler=hh;}

    @Override
    public void onResult(Boolean result, String json) {
        if(result){
            try{
                JSONObject mainObject = new JSONObject(json);
                // Only the exact text "true" asks for an upgrade; a missing upgrade key lands in
                // the catch.
                if("true".equals(mainObject.getString("upgrade").toString())){
                    final String url = mainObject.getString("url").toString();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setPositiveButton(activity.getResources().getString(R.string.ok), new LoginUpgradeDialogListener(this,url));
                    builder.setTitle(activity.getResources().getString(R.string.upgrade));
                    builder.setMessage(mainObject.getString("upgrade_msg").toString());
                    builder.show();
                } else {
                    // A missing key throws JSONException; these seven values are read first, so
                    // any of them missing stops the branch before anything is stored.
                    String rtcServerInfo = mainObject.getString("rtc_server_info").toString();
                    String pushServerInfo = mainObject.getString("push_server_info").toString();
                    String videoCodec = mainObject.getString("video_codec").toString();
                    String stunInfo = mainObject.getString("stun_info").toString();
                    String turnInfo = mainObject.getString("turn_info").toString();
                    String turnId = mainObject.getString("turn_id").toString();
                    String turnPw = mainObject.getString("turn_pw").toString();
                    // vchat_delay_sec is stored in callDelaySeconds as it comes.
                    IxvaNorApplication.callDelaySeconds=mainObject.getInt("vchat_delay_sec");

                    // The pulse interval in minutes, 7 unless the reply carries push_pulse_min.
                    int minute=7;

                    IxvaNorApplication.setNewVersion(mainObject.getString("newest_ver"));
                    if(mainObject.has("push_pulse_min")){
                        minute=mainObject.getInt("push_pulse_min");
                    }
                    // The pulse is rescheduled each time a reply is handled, using the interval
                    // chosen above; push_pulse_min 15 gives a 15 minute pulse.
                    AlarmScheduler.cancelPulse(activity.context);
                    AlarmScheduler.scheduleRepeatingPulse(activity.context, minute);

                    // These are read after the version and pulse updates, so if either key is
                    // missing those updates have already happened while no preferences below are
                    // written.
                    activity.introduceInfo=mainObject.getString("introduce_info").toString();
                    activity.noticeInfo=mainObject.getString("notice_info").toString();
                    // MODE_MULTI_PROCESS is passed so other processes of the app that read these
                    // preferences can see the new values.
                    activity.prefs.putStringInMode("RTC_SERVER_INFO", rtcServerInfo, Context.MODE_MULTI_PROCESS);
                    activity.prefs.putStringInMode("PUSH_SERVER_INFO", pushServerInfo, Context.MODE_MULTI_PROCESS);
                    activity.prefs.putStringInMode("VIDEO_CODEC", videoCodec, Context.MODE_MULTI_PROCESS);
                    activity.prefs.putStringInMode("STUN_INFO", stunInfo, Context.MODE_MULTI_PROCESS);
                    activity.prefs.putStringInMode("TURN_INFO", turnInfo, Context.MODE_MULTI_PROCESS);
                    activity.prefs.putStringInMode("TURN_ID", turnId, Context.MODE_MULTI_PROCESS);
                    activity.prefs.putStringInMode("TURN_PW", turnPw, Context.MODE_MULTI_PROCESS);

                    // Sent last, after every value is stored, so whatever the handler runs can
                    // read the new settings.
                    handler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                // A reply that can't be parsed, or that lacks a required key, gets the error
                // dialog; its OK finishes the login activity through LoginNetworkErrorListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle(activity.getResources().getString(R.string.network_error));
                builder.setMessage(activity.getResources().getString(R.string.no_network_message));
                builder.setPositiveButton(activity.getResources().getString(R.string.ok), new LoginNetworkErrorListener(this));
                builder.show();
            }
        } else {
            // A request that fails gets the same network error dialog as a reply that can't be read.
            new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT).setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(activity.getResources().getString(R.string.network_error))
                    .setMessage(activity.getResources().getString(R.string.no_network_message))
                    .setPositiveButton(activity.getResources().getString(R.string.ok), new LoginNetworkErrorListener(this)).show();
        }
    }

}

/*
 * Handles the reply to a help desk post. Success shows a confirmation toast and closes the writing
 * screen. Any other status opens an alert dialog reporting the upload failure and leaves the
 * screen open for another try. A failed request produces no message.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/*고객센터 결과 파싱*/
class HelpDeskWriteResponseHandler implements ResultCallback {
    final HelpDeskWriteActivity activity;

    HelpDeskWriteResponseHandler(HelpDeskWriteActivity act){activity=act;}

    @Override
    public void onResult(Boolean result, String json) {
        if(result){
            try{
                JSONObject mainObject = new JSONObject(json);
                String status = mainObject.getString("result");
                if(status.equals("success")){
                    Toast.makeText(activity.context, activity.getString(R.string.helpdesk_send_success), Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    // The title and failure text reuse the community write strings; the OK button
                    // has no listener, so it only dismisses the dialog.
                    new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT)
                            .setTitle(activity.getResources().getString(R.string.community_write_title))
                            .setMessage(activity.getResources().getString(R.string.community_upload_fail))
                            .setPositiveButton(activity.getResources().getString(R.string.ok), null).show();
                }
            } catch (JSONException e){
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Turns the server reply to a refund request into feedback. A failed connection shows a toast. A
 * reply whose "result" is "success" shows a confirmation and closes the request screen. Any other
 * result opens a failure dialog. A reply that cannot be parsed shows the parse error text.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/*환급 신청 결과 파싱*/
class RefundSubmitCallback implements ResultCallback {
    final RefundRequestActivity activity;

    RefundSubmitCallback(RefundRequestActivity act){activity=act;}

    @Override
    public void onResult(Boolean result, String json) {
        if(result){
            try{
                JSONObject mainObject = new JSONObject(json);
                // getString throws JSONException when "result" is missing, so such a reply reaches
                // the catch below rather than the failure dialog.
                if("success".equals(mainObject.getString("result"))){
                    Toast.makeText(activity.context, "환급 신청이 접수되었습니다.", Toast.LENGTH_SHORT).show();
                    // Closing happens only on success, so after a failure the user stays on the
                    // form with their input.
                    activity.finish();
                } else {
                    new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT)
                            .setTitle(activity.getResources().getString(R.string.fail))
                            .setMessage("환급 신청에 실패하였습니다.")
                            .setPositiveButton(activity.getResources().getString(R.string.ok), null).show();
                }
            } catch (JSONException e){
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // result is false when the request itself did not complete, and json is then not read.
            Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Prefills the refund form from the server reply. When the result is "success", the bank, account,
 * name and tel fields fill the matching inputs. JSON errors and failed requests show toasts.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/*환급 정보 파싱: fills in the account data of the member's last refund request*/
class RefundInfoCallback implements ResultCallback {
    final RefundRequestActivity activity;

    RefundInfoCallback(RefundRequestActivity act){activity=act;}

    @Override
    public void onResult(Boolean result, String json) {
        if(result){
            try{
                JSONObject mainObject = new JSONObject(json);
                if("success".equals(mainObject.getString("result"))){
                    // getString throws when a key is missing, so fields set before that key keep
                    // their new text and the rest stay unchanged.
                    activity.bankNameEdit.setText(mainObject.getString("bank"));
                    activity.accountEdit.setText(mainObject.getString("account"));
                    activity.depositorEdit.setText(mainObject.getString("name"));
                    activity.telEdit.setText(mainObject.getString("tel"));
                }
            } catch (JSONException e){
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Handles the reply to a point gift request. Success hands the gifted point back to the caller as
 * a result and closes the screen. Any other status opens the charge dialog with a fixed message
 * and closes the screen with a different result code. Parse errors and failed requests only show a
 * toast and leave the screen open.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/*선물하기 결과 파싱*/
class GiftPointSendResponseHandler implements ResultCallback {
    final GiftPointActivity activity;
    /**
     * The amount this request was sent for, handed back unchanged to the caller on success.
     */
    final String point;

    GiftPointSendResponseHandler(GiftPointActivity act,String p){
        activity=act;
        point=p;
    }
    @Override
    public void onResult(Boolean result, String json) {
        if(result){
            try{
                JSONObject mainObject = new JSONObject(json);
                String status = mainObject.getString("result");
                if(status.equals("success")){
                    Log.e("debugTag", "3");
                    Intent intent = new Intent();
                    intent.putExtra("point", point);
                    // The caller receives code 20010 together with the point extra before this
                    // screen finishes.
                    activity.setResult(20010, intent);
                    activity.finish();
                } else {
                    Log.e("debugTag", "4");
                    // Every non-success status is treated alike here: the charge dialog opens with
                    // the fixed shortage message, whatever the server said.
                    Intent i = new Intent(activity.context, DialogCharge.class);
                    i.putExtra("message", "선물할 포인트가 부족합니다.\n포인트를 충전후 이용해주세요. ");
                    // FLAG_ACTIVITY_SINGLE_TOP reuses the dialog activity if it is already on top
                    // instead of stacking a second copy.
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(i);
                    // No data intent is set, so the caller gets code 20011 alone.
                    activity.setResult(20011);
                    activity.finish();
                }
            } catch (JSONException e){
                Log.e("debugTag", "5");
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.e("debugTag", "6");
            Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Handles the reply to a group message send. On success the value array is walked and the reply's
 * data text is shown in an alert dialog screen. A non-success status shows a fixed retry toast,
 * and parse errors or failed requests show a toast too.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*그룹쪽지 파싱*/
class GroupMessageSendResponseHandler implements ResultCallback {
    final GroupMessageActivity activity;

    GroupMessageSendResponseHandler(GroupMessageActivity act){
        activity=act;
    }

    @Override
    public void onResult(Boolean result, String json) {
        if(result){
            try{
                JSONObject mainObject = new JSONObject(json);
                String status = mainObject.getString("result");
                if(status.equals("success")) {
                    // getJSONArray throws if value is missing or isn't an array, so such a reply
                    // ends in the catch before any dialog opens.
                    JSONArray array = mainObject.getJSONArray("value");
                    for(int i=0;i<array.length();i++){
                        array.getJSONObject(i);
                    }
                    Intent i = new Intent(activity.context, DialogAlert.class);
                    // The alert text is the reply's data field as given; a missing data key also
                    // ends in the catch.
                    i.putExtra("text", mainObject.getString("data"));
                    // FLAG_ACTIVITY_SINGLE_TOP reuses the alert activity if it is already on top
                    // instead of starting a second copy.
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(i);
                }else {
                    Toast.makeText(activity.context, "서버와 통신이 원활하지 않습니다. 잠시후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e){
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

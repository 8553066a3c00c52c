/*
 * Builds the point choices for a gift from a server reply. For each entry in the items array it
 * adds a radio button to the activity's point group, labelled with the entry's title and tagged
 * with its count, and it checks the first one. Checking that button gives the group a selection as
 * soon as the choices appear. A parse error or a failed request shows a toast.
 */
package kr.ixvanor.activity;

import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*포인트 선택 파싱*/
class GiftPointResponseHandler implements ResultCallback {
    final GiftPointActivity activity;

    GiftPointResponseHandler(GiftPointActivity act){activity=act;}
    @Override
    public void onResult(Boolean result, String json) {
        if(result){
            try{
                JSONObject mainObject = new JSONObject(json);
                String status = mainObject.getString("result");
                if(status.equals("success")){
                    // The items value is read as text and parsed into a JSONArray; an empty array
                    // adds no buttons and checks none.
                    JSONArray items = new JSONArray(mainObject.getString("items"));
                    for(int i=0;i<items.length();i++){
                        // A bad entry partway through stops the loop in the catch, leaving the
                        // buttons already added in the group.
                        JSONObject jo = items.getJSONObject(i);
                        RadioButton rb = new RadioButton(activity.context);
                        rb.setText(jo.getString("title"));
                        rb.setTextColor(activity.getResources().getColor(R.color.black));
                        rb.setTextSize(15);
                        rb.setGravity(Gravity.CENTER_VERTICAL);
                        // The count string rides along as the tag, so a later selection can read
                        // it back without the JSON.
                        rb.setTag(jo.getString("count"));
                        rb.setCompoundDrawablePadding(20);
                        activity.pointGroup.addView(rb);
                        // Only the first button, where i is 0, is checked, so one option is
                        // selected from the start.
                        if(i==0){
                            rb.setChecked(true);
                        }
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

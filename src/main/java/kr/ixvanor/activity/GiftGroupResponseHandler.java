/*
 * Fills the gift group list from a server reply: on success the boardList text goes to the
 * activity's group adapter and the list is redrawn, while a parse error or a failed request shows
 * a toast instead.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class GiftGroupResponseHandler implements ResultCallback {
    final GiftGroupActivity activity;
    GiftGroupResponseHandler(GiftGroupActivity act){activity=act;}
    @Override
    public void onResult(Boolean result, String json) {
        if(result){
            try{
                JSONObject mainObject = new JSONObject(json);
                String status = mainObject.getString("result");
                if(status.equals("success")) {
                    // boardList is read as text for the adapter to parse; a missing key throws and
                    // ends in the catch below.
                    activity.groupAdapter.loadItems(mainObject.getString("boardList"));
                    // Called after loading so the list view redraws with the new items.
                    activity.groupAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e){
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context,  activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

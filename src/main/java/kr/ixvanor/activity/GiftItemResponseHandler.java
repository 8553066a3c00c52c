/*
 * Parses the gift item list reply: on success the boardList text is loaded into the activity's
 * item adapter and the list is redrawn, and then the subtitle shows how many items the adapter
 * holds.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/*상품 목록 파싱*/
class GiftItemResponseHandler implements ResultCallback {
    final GiftItemActivity activity;

    GiftItemResponseHandler(GiftItemActivity act) {
        activity=act;
    }

    @Override
    public void onResult(Boolean result, String json) {
        if(result){
            try{
                JSONObject mainObject = new JSONObject(json);
                String status = mainObject.getString("result");
                if(status.equals("success")) {
                    activity.itemAdapter.loadItems(mainObject.getString("boardList"));
                    activity.itemAdapter.notifyDataSetChanged();
                }
                // Runs even when result isn't success, so the subtitle shows the count already in
                // the adapter; with 12 items it reads "(12개 상품)".
                activity.subtitleView.setText("("+activity.itemAdapter.getCount()+"개 상품)");
            } catch (JSONException e){
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Builds the point shop from the server reply. When the result is "success", ll_PointItems is
 * emptied and each entry of the "items" array becomes a clickable TextView. Each view shows the
 * entry's title and carries its id as its tag. The activity itself is the click listener, so a tap
 * gives PointActivity.onClick a view whose tag names the item to buy. JSON errors and failed
 * requests show toasts.
 */
package kr.ixvanor.activity;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the in-app point items ({title, id}) in ll_PointItems; a tapped item is bought through
 * PointActivity.onClick with its id as the tag.
 */
class PointShopLoadCallback implements ResultCallback {
    final PointActivity activity;

    PointShopLoadCallback(PointActivity act){
        activity=act;
    }

    @Override
    public void onResult(Boolean result, String json){
        if(result){
            try{
                JSONObject mainObject = new JSONObject(json);
                if("success".equals(mainObject.getString("result"))) {
                    LinearLayout itemLayout = (LinearLayout) activity.findViewById(R.id.ll_PointItems);
                    // Emptied first, so a repeated load replaces the items instead of adding
                    // duplicates.
                    itemLayout.removeAllViews();
                    // "items" holds the array as a string, so it is read with getString and parsed
                    // a second time.
                    JSONArray items = new JSONArray(mainObject.getString("items"));
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        TextView itemView = new TextView(activity.context);
                        itemView.setText(item.getString("title"));
                        // Size 15 is in sp, the default unit of setTextSize, while the 30 padding
                        // values are pixels.
                        itemView.setTextSize(15);
                        itemView.setPadding(30, 30, 30, 30);
                        itemView.setTag(item.getString("id"));
                        itemView.setOnClickListener(activity);
                        // If an entry later in the array fails to parse, the views already added
                        // stay in the layout.
                        itemLayout.addView(itemView);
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

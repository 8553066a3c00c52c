/*
 * Handles the server reply for the brand list. On a "success" result it loads the JSON boardList
 * into the shared brand adapter, refreshes it and then shows the brand count. Parse errors and
 * connection failures are reported by toast.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class GiftBrandListCallback implements ResultCallback {

    GiftBrandActivity activity;

    GiftBrandListCallback(GiftBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean isSuccess, String result) {

        if (isSuccess) {
            try {
                JSONObject json = new JSONObject(result);

                if ("success".equals(json.getString("result"))) {
                    activity.brandAdapter.loadItems(json.getString("boardList"));
                    activity.brandAdapter.notifyDataSetChanged();
                }

                // Runs for any parsed reply, so a non-success result still shows the old count; 12
                // items give "(12개 브랜드)".
                activity.subtitleView.setText("(" + activity.brandAdapter.getCount() + "개 브랜드)");

            } catch (JSONException e) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

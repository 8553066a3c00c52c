/*
 * Shows the user's point totals from a server reply: it makes the point panel visible, writes
 * total_point and total_reward formatted with the activity's numberFormat plus a "P" suffix, and
 * stores total_point at application level.
 */
package kr.ixvanor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PointInfoCallback implements ResultCallback {
    final ChatContentsViewActivity2 activity;

    PointInfoCallback(ChatContentsViewActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean bSuccess, String response) {
        if (bSuccess) {
            try {
                JSONObject result = new JSONObject(response);

                if ("success".equals(result.getString("result"))) {
                    ((LinearLayout) activity.findViewById(R.id.ll_PointInfoForChat)).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.tv_TotalPoint)).setText(activity.numberFormat.format(Long.parseLong(result.getString("total_point"))) + "P");
                    ((TextView) activity.findViewById(R.id.tv_TotalReward)).setText(activity.numberFormat.format(Long.parseLong(result.getString("total_reward"))) + "P");
                    // setPoint stores the balance at application level, next to the getPoint value
                    // that the audio and video click listeners compare with chat prices.
                    IxvaNorApplication.setPoint(result.getString("total_point"));

                }
            } catch (JSONException nje) {
                Toast.makeText(activity.context, nje.getMessage(), Toast.LENGTH_SHORT).show();

            }
        } else
            Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();

    }
}

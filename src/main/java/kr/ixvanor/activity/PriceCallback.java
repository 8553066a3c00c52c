/*
 * Loads the prices for audio, video and text chat from the server and derives a join amount for
 * each one as a rounded percentage of its price.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PriceCallback implements ResultCallback {
    final ChatContentsViewActivity2 activity;

    PriceCallback(ChatContentsViewActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean bSuccess, String response) {

        if (bSuccess) {
            try {
                JSONObject result = new JSONObject(response);

                if ("success".equals(result.getString("result"))) {
                    // Prices are kept as strings; the click listeners and SendChatCallback2 parse
                    // or display them when needed.
                    activity.audioPoint = result.getString("price_audio");
                    // The reward field is a percentage: a price of 120 with reward_audio 50 gives
                    // round(120 × 0.5) = 60, stored as the string "60".
                    activity.audioJoinPoint = "" + Math.round(Double.valueOf(activity.audioPoint) * (Double.valueOf(result.getString("reward_audio")) * 0.01));

                    activity.videoPoint = result.getString("price_video");
                    activity.videoJoinPoint = "" + Math.round(Double.valueOf(activity.videoPoint) * (Double.valueOf(result.getString("reward_video")) * 0.01));

                    // chatPoint is the amount SendChatCallback2 quotes when a send is rejected as
                    // notenough.
                    activity.chatPoint = result.getString("price_chat");
                    activity.chatJoinPoint = "" + Math.round(Double.valueOf(activity.chatPoint) * (Double.valueOf(result.getString("reward_chat")) * 0.01));

                }
            } catch (JSONException nje) {
                Toast.makeText(activity.context, nje.getMessage(), Toast.LENGTH_SHORT).show();

            }
        } else
            Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();

    }
}

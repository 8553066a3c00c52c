/*
 * Stores the audio, video and chat prices from the server on ChatContentsViewActivity. For each
 * one it derives the earned points as price times reward percent, rounded. Non-success results and
 * failed requests leave the fields unchanged and show nothing.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatPriceResponseHandler implements ResultCallback {
  final ChatContentsViewActivity activity;

  ChatPriceResponseHandler(ChatContentsViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Boolean isSuccess, String data) {
    if (isSuccess) {
      try {
        JSONObject jsonObject = new JSONObject(data);
        if ("success".equals(jsonObject.getString("result"))) {

          activity.audioRequiredPoints = jsonObject.getString("price_audio");
          // The reward is a percentage: price "100" with reward "30" gives round(100 × 30 × 0.01)
          // = 30, stored as "30". If a later key is missing, the fields set before it keep their
          // new values.
          activity.audioEarnedPoints = "" + Math.round(Double.valueOf(activity.audioRequiredPoints) * (Double.valueOf(jsonObject.getString("reward_audio")) * 0.01));
          activity.videoRequiredPoints = jsonObject.getString("price_video");
          activity.videoEarnedPoints = "" + Math.round(Double.valueOf(activity.videoRequiredPoints) * (Double.valueOf(jsonObject.getString("reward_video")) * 0.01));
          activity.chatRequiredPoints = jsonObject.getString("price_chat");
          activity.chatEarnedPoints = "" + Math.round(Double.valueOf(activity.chatRequiredPoints) * (Double.valueOf(jsonObject.getString("reward_chat")) * 0.01));
        }
      } catch (JSONException e) {
        Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }
  }
}

/*
 * Stores the audio, video and chat prices on MainActivity together with a reward for each,
 * computed as price times reward percent and rounded. Non-success results and failed requests
 * change nothing.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MainPriceResponseHandler implements ResultCallback {
  final MainActivity activity;

  MainPriceResponseHandler(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Boolean isSuccess, String data) {
    if (isSuccess) {
      try {
        JSONObject jsonObject = new JSONObject(data);
        if ("success".equals(jsonObject.getString("result"))) {

          activity.audioPrice = jsonObject.getString("price_audio");
          // Example: price "200" with reward_audio "15" gives round(200 × 15 × 0.01) = 30, stored
          // as the string "30".
          activity.audioReward = "" + Math.round(Double.valueOf(activity.audioPrice) * (Double.valueOf(jsonObject.getString("reward_audio")) * 0.01));
          activity.videoPrice = jsonObject.getString("price_video");
          activity.videoReward = "" + Math.round(Double.valueOf(activity.videoPrice) * (Double.valueOf(jsonObject.getString("reward_video")) * 0.01));

          activity.chatPrice = jsonObject.getString("price_chat");
          // A missing key throws JSONException partway through, so the fields set before it keep
          // their new values.
          activity.chatReward = "" + Math.round(Double.valueOf(activity.chatPrice) * (Double.valueOf(jsonObject.getString("reward_chat")) * 0.01));
        }
      } catch (JSONException e) {
        Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }
  }
}

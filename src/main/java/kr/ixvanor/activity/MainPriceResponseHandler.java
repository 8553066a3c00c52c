package kr.ixvanor.activity;

import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the main screen prices and the points earned from the reward percents.
 */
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

          // The field names do not match the keys: videoPoint holds the audio price and chatPoint
          // holds the video price.
          activity.videoPoint = jsonObject.getString("price_audio");
          // Rounded price times reward percent; for example 200 at 15 gives 30.
          activity.audioPoint = "" + Math.round(Double.valueOf(activity.videoPoint) * (Double.valueOf(jsonObject.getString("reward_audio")) * 0.01));
          activity.chatPoint = jsonObject.getString("price_video");
          activity.pointAccrued = "" + Math.round(Double.valueOf(activity.chatPoint) * (Double.valueOf(jsonObject.getString("reward_video")) * 0.01));

          activity.extra = jsonObject.getString("price_chat");
          activity.extra2 = "" + Math.round(Double.valueOf(activity.extra) * (Double.valueOf(jsonObject.getString("reward_chat")) * 0.01));
        }
      } catch (JSONException e) {
        Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }
  }
}

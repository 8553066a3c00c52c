/*
 * Reports failure of the receive-call request from VideoChatHandler. A non-success result shows a
 * failure dialog whose OK button only dismisses it. A JSON parse error shows a toast, and a
 * success or a failed request shows nothing.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VideoChatResponseHandler2 implements ResultCallback {
  final VideoChatHandler owner;

  VideoChatResponseHandler2(VideoChatHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Boolean isSuccess, String data) {
    if (isSuccess) {
      try {
        JSONObject jsonObject = new JSONObject(data);
        // Only a non-success result is acted on. A missing "result" key goes to the catch.
        if (!"success".equals(jsonObject.getString("result"))) {
          AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity.context, AlertDialog.THEME_HOLO_LIGHT);
          builder.setTitle(owner.activity.getResources().getString(R.string.fail));
          builder.setMessage(owner.activity.getResources().getString(R.string.fail_video_chat));
          builder.setPositiveButton(owner.activity.getResources().getString(R.string.ok), null).show();
        }
      } catch (JSONException e) {
        Toast.makeText(this.owner.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }
  }
}

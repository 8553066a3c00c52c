/*
 * On a "success" reply it stores profile_img_url on LoginActivity as imagePath and passes it to
 * the activity's image loader for profileImage. Parse errors show a toast, and failed requests are
 * ignored.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileImageResponseHandler implements ResultCallback {
  final LoginActivity activity;

  ProfileImageResponseHandler(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Boolean isSuccess, String data) {
    if (isSuccess) {
      try {
        JSONObject jsonObject = new JSONObject(data);
        if ("success".equals(jsonObject.getString("result"))) {
          activity.imagePath = jsonObject.getString("profile_img_url");
          activity.imageLoader.setImage(activity.imagePath, activity.profileImage);
        }
      } catch (JSONException e) {
        Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }
  }
}

/*
 * Parses the sign-up item reply for LoginActivity. MessageDropDownClickListener later builds its
 * drop-down from the array filled here. Parse errors and failed requests only show a toast, and a
 * non-success result changes nothing.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the sign-up choices into messageItems and the board words into IxvaNorApplication.bannedWords.
 */
class ItemsResponseHandler implements ResultCallback {
  final LoginActivity activity;

  ItemsResponseHandler(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Boolean isSuccess, String data) {
    if (isSuccess) {
      try {
        JSONObject jsonObject = new JSONObject(data);
        if ("success".equals(jsonObject.getString("result"))) {

          JSONArray jArray2 = jsonObject.getJSONArray("items");
          // messageItems is replaced as a whole, so earlier entries are dropped.
          activity.messageItems = new String[jArray2.length()];

          for (int i = 0; i < jArray2.length(); i++) {
            activity.messageItems[i] = jArray2.getString(i);
          }

          // "boardList" is read as a string and parsed again. This accepts either a nested array
          // or an array sent encoded as a string.
          JSONArray jArray = new JSONArray(jsonObject.getString("boardList"));
          for (int i = 0; i < jArray.length(); i++) {
            JSONObject json = jArray.getJSONObject(i);
            // Words are appended to the existing bannedWords, unlike messageItems, which is
            // replaced. If this loop throws, messageItems has already been replaced.
            IxvaNorApplication.bannedWords.add(json.getString("word"));
          }

        }
      } catch (JSONException e) {
        Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
    }
  }
}

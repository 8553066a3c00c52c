/*
 * Handles the reply to a point request from ChatViewActivity. A "success" result only logs the
 * point value, a parse error shows its message, and a failed request shows the fail_to_connect
 * text.
 */
package kr.ixvanor.activity;

import android.util.Log;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatViewPointCallback implements ResultCallback {
    final ChatViewActivity activity;

    ChatViewPointCallback(ChatViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean success, String body) {
        if (success) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                if ("success".equals(jsonObject.getString("result"))) {
                    // Nothing in the UI changes on success. A missing point key throws and ends in
                    // the toast below.
                    Log.e("test", jsonObject.getString("point"));
                }
            } catch (JSONException e) {
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

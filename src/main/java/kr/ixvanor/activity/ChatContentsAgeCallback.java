/*
 * Handles the server reply for the chat partner's profile. On a parseable body whose result is
 * "success", it stores age and sex on the activity, shows the age followed by 세, and posts a
 * ChatRefreshHandler message 100 ms later.
 */
package kr.ixvanor.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

// Fetch partner's age and gender information
class ChatContentsAgeCallback implements ResultCallback {
    final ChatContentsViewActivity activity;

    ChatContentsAgeCallback(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean success, String body) {
        // A failed request is dropped without any message. Only a body that fails to parse, or
        // lacks a key, shows a toast.
        if(success) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                if("success".equals(jsonObject.getString("result"))) {
                    activity.peerAge = jsonObject.getString("age");
                    ((TextView) activity.findViewById(R.id.tv_Age)).setText(activity.peerAge+"세");
                    // If "sex" is missing, getString throws after the age has already been stored
                    // and shown, so the delayed refresh below is skipped.
                    activity.peerGender = jsonObject.getString("sex");
                    new ChatRefreshHandler(this).sendEmptyMessageDelayed(0, 100);
                }
            } catch (JSONException e) {
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

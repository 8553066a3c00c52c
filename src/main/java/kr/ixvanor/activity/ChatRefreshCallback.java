/*
 * Handles a server reply whose only effect on success is to ask the activity to refresh its point
 * display through updatePointInfo; errors are reported as toasts.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatRefreshCallback implements ResultCallback {

    final ChatContentsViewActivity2 activity;

    ChatRefreshCallback(ChatContentsViewActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean bSuccess, String response) {
        if (bSuccess) {
            try {
                JSONObject result = new JSONObject(response);

                if ("success".equals(result.getString("result"))) {
                    activity.updatePointInfo();
                }
            } catch (JSONException nje) {
                // A reply that is not valid JSON or lacks "result" shows the parser's message; a
                // failed request shows the connection-failure string instead.
                Toast.makeText(activity.context, nje.getMessage(), Toast.LENGTH_SHORT).show();

            }
        } else
            Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();

    }
}

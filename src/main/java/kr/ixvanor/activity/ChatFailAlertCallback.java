/*
 * Shows a failure dialog with the send_memo_fail text whenever the JSON "result" of a server reply
 * is anything other than "success", and does nothing visible on success. A false isSuccess is
 * ignored. A body that is not valid JSON, or that lacks "result", shows the parser's message in a
 * short toast.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatFailAlertCallback implements ResultCallback {
    final ChatContentsViewActivity activity;

    ChatFailAlertCallback(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean isSuccess, String jsonResponse) {
        if (isSuccess) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                // The check is negated, so every value except "success" opens the dialog.
                if (!"success".equals(jsonObject.getString("result"))) {
                    new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT)
                            .setTitle(activity.getResources().getString(R.string.fail))
                            .setMessage(activity.getResources().getString(R.string.send_memo_fail))
                            .setPositiveButton(activity.getResources().getString(R.string.ok), null).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
};

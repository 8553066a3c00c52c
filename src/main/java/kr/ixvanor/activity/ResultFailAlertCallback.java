/*
 * Turns any non-"success" result in a parsed reply into a failure dialog with the send_memo_fail
 * text and an OK button. Success produces no effect, a false isSuccess is ignored, and unparsable
 * JSON shows the exception message in a toast.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ResultFailAlertCallback implements ResultCallback {
    final ChatContentsViewActivity activity;

    ResultFailAlertCallback(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean isSuccess, String jsonResponse) {
        if (isSuccess) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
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

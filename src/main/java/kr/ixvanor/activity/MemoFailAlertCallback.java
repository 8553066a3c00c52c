/*
 * Opens a failure dialog with the send_memo_fail text when a parsed reply's "result" is not
 * "success". A success reply is silent and a request with isSuccess false is ignored. A parse
 * error, or a missing "result" key, shows the exception message as a short toast instead.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MemoFailAlertCallback implements ResultCallback {
    final ChatContentsViewActivity activity;

    MemoFailAlertCallback(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean isSuccess, String jsonResponse) {
        if (isSuccess) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                // Any result value other than exactly "success" counts as failure here.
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

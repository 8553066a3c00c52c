/*
 * Handles the server reply to a video chat request made through a ChatMessageHandler. A "success"
 * result dismisses the activity's requestDialog, and any other result code shows a failure alert
 * whose OK button only closes it. A JSON parse error shows as a short toast, and a failed request
 * (result false) does nothing.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import org.json.JSONException;
import org.json.JSONObject;

class VideoChatResultCallback implements kr.ixvanor.commonlib.ResultCallback {
    final ChatMessageHandler holder;

    VideoChatResultCallback(final ChatMessageHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(final Boolean result, final String responseStr) {
        if (result) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(responseStr);
                final String responseCode = jsonObject
                        .getString("result");
                if ("success".equals(responseCode)) {
                    // requestDialog is dismissed only on success; on any other result it stays up
                    // and the alert appears with it.
                    this.holder.activity.requestDialog.dismiss();
                } else {
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(
                            this.holder.activity.context,
                            AlertDialog.THEME_HOLO_LIGHT);
                    dialog.setTitle(this.holder.activity.getResources().getString(R.string.fail))
                            .setMessage(this.holder.activity.getResources().getString(R.string.fail_video_chat))
                            .setPositiveButton(this.holder.activity.getResources().getString(R.string.ok), null)
                            .show();
                }
            } catch (final JSONException e) {
                Toast.makeText(this.holder.activity.context, e.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Handles the reply to a sent chat message. On "success" it clears the input, disables send and
 * reloads newer messages. Unless msg is "block", it then forwards the server's insert_ind to the
 * peer through sendChatContents. Any other result shows a failure dialog, a failed request does
 * nothing, and JSON errors show a toast.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SendChatCallback implements ResultCallback {
    final ChatContentsViewActivity activity;

    SendChatCallback(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean isSuccess, String jsonResponse) {
        if (isSuccess) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                if ("success".equals(jsonObject.getString("result"))) {
                    activity.inputEditText.setText("");
                    activity.sendButton.setEnabled(false);
                    // Messages after lastMessageId are reloaded whether or not the peer is then
                    // notified.
                    activity.refreshMessages(activity.lastMessageId, false);
                    if (!"block".equals(jsonObject.getString("msg"))) {
                        // insert_ind is read only when the peer is notified, so a "block" reply
                        // need not carry it.
                        String insert_ind = jsonObject.getString("insert_ind");
                        activity.sendChatContents(activity.peerUserId, activity.myNickname, activity.myUserId,
                                insert_ind);
                    }
                } else {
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

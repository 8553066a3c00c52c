/*
 * Processes the reply to sending a text message, branching on "result". "success" clears the
 * input, reloads, notifies the peer unless msg is "block", and charges through payChat.
 * "userblock" shows a toast. "notenough" re-enables send and opens DialogCharge. Anything else
 * shows a failure dialog. After every parsed result loadMyPoint refreshes the balance, and the
 * failure paths re-enable the send button only when the sent text was non-empty.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 메시지 전송 결과를 처리하는 콜백.
 */
class SendMemoCallback implements ResultCallback {
    final ChatContentsViewActivity activity;
    /**
     * The text that was sent; whether it is empty decides if the failure paths re-enable the send
     * button.
     */
    final String text;

    SendMemoCallback(ChatContentsViewActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onResult(Boolean isSuccess, String jsonResponse) {
        if (isSuccess) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                if ("success".equals(jsonObject.getString("result"))) {
                    activity.inputEditText.setText("");
                    activity.sendButton.setEnabled(false);
                    activity.refreshMessages(activity.lastMessageId, false);
                    if (!"block".equals(jsonObject.getString("msg"))) {
                        String insertInd = jsonObject.getString("insert_ind");
                        activity.sendChatContents(activity.peerUserId, activity.myNickname, activity.myUserId,
                                insertInd);
                    }
                    // payChat runs after the notification step, so it runs even when msg is
                    // "block".
                    activity.payChat();
                } else if ("userblock".equals(jsonObject.getString("result"))) {
                    Toast.makeText(activity.context, "상대방이 차단하여 메시지를 보낼 수 없습니다",
                            Toast.LENGTH_SHORT).show();
                } else if ("notenough".equals(jsonObject.getString("result"))) {
                    // Unlike the generic failure branch, this re-enables sending whatever the text
                    // was.
                    activity.sendButton.setEnabled(true);
                    Intent intent = new Intent(activity.context, DialogCharge.class);
                    intent.putExtra("message",
                            "대화를 위한 포인트가 부족합니다.\n 포인트를 충전후 이용해주세요. \n\n 지금 충전 하시겠습니까?");
                    // SINGLE_TOP reuses a DialogCharge already at the top of the task instead of
                    // stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                } else {
                    // Example: text "" leaves the button disabled, while "hi" re-enables it before
                    // the dialog appears.
                    if (!text.equalsIgnoreCase("")) {
                        activity.sendButton.setEnabled(true);
                    }
                    new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT)
                            .setTitle(activity.getResources().getString(R.string.fail))
                            .setMessage(activity.getResources().getString(R.string.send_memo_fail))
                            .setPositiveButton(activity.getResources().getString(R.string.ok), null).show();
                }
                // This runs after every branch of a parsed reply, but not after a JSONException or
                // when isSuccess is false.
                activity.loadMyPoint();
            } catch (JSONException e) {
                if (!text.equalsIgnoreCase("")) {
                    activity.sendButton.setEnabled(true);
                }
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A failed request only restores the button and shows no message.
            if (!text.equalsIgnoreCase("")) {
                activity.sendButton.setEnabled(true);
            }
        }
    }
};

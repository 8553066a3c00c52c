/*
 * Handles the server's answer to a message sent from DialogSendTalk. On "success" it relays the
 * message to the target through sendChatMessage unless msg is "block", and in either case then
 * calls sendTalk. A "userblock" result toasts that the recipient has blocked the sender and closes
 * the dialog. Other results show a failure alert and a failed request toasts, and both of these
 * re-enable the send button that the send listener disabled.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DialogSendTalkResponseCallback implements ResultCallback {
	
	final DialogSendTalk dialog;

	DialogSendTalkResponseCallback(DialogSendTalk dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onResult(Boolean succes, String resultString) {
		if (succes) {
			try {
				JSONObject resultJObject = new JSONObject(resultString);
				if ("success".equals(resultJObject.getString("result"))) {
					// A "block" msg skips only the chat relay. insert_ind is read solely for the
					// relay, so it need not be present in that case.
					if (!"block".equals(resultJObject.getString("msg"))) {
						String message_ind = resultJObject.getString("insert_ind");
						dialog.sendChatMessage(dialog.targetId, IxvaNorApplication.getNickname(), dialog.myId, message_ind);
					}					
					dialog.sendTalk();	
				}else if("userblock".equals(resultJObject.getString("result"))){
					Toast.makeText(dialog.context, "상대방이 차단하여 메시지를 보낼 수 없습니다", Toast.LENGTH_SHORT).show();
					dialog.finish();
				} else {
					new AlertDialog.Builder(dialog.context, AlertDialog.THEME_HOLO_LIGHT).setTitle(dialog.getResources().getString(R.string.fail))
					.setMessage(dialog.getResources().getString(R.string.send_memo_fail))
					.setPositiveButton(dialog.getResources().getString(R.string.ok), null).show();		
					// The user may try again.
					dialog.sendButton.setEnabled(true);
				}

			} catch (JSONException e) {
				Toast.makeText(dialog.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(dialog.context, dialog.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
			dialog.sendButton.setEnabled(true);
		}

	}
}

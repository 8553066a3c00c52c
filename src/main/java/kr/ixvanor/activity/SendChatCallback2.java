/*
 * Handles the server's reply to sending a chat message and restores the input state. On success it
 * clears the input, reloads newer messages, notifies the peer unless the reply is marked "block",
 * and calls payChat. A "notenough" result opens the charge dialog, and other failures show an
 * alert or a toast.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.Logger;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SendChatCallback2 implements ResultCallback {

	final ChatContentsViewActivity2 activity;
	final String memo;

	SendChatCallback2(ChatContentsViewActivity2 activity, String memo) {
		this.activity = activity;
		this.memo = memo;
	}

	@Override
	public void onResult(Boolean bSuccess, String response) {
		if (bSuccess) {
			try {
				JSONObject result = new JSONObject(response);

				if ("success".equals(result.getString("result"))) {
					activity.inputEdit.setText("");
					activity.writeButton.setEnabled(false);

					// Loads from lastMessageId so only messages newer than those shown are
					// fetched.
					activity.drawChatList(activity.lastMessageId, false);

					// 수신거부상태인 경우 메시지 알림을 전송안함.
					String block = result.getString("msg");
					if (false == "block".equals(block)) {
						String messageId = result.getString("insert_ind");
						Logger.log("noti_confirm", "insert_ind : " + messageId);
						activity.sendChatMessage(activity.peerUserId, activity.myNickname, activity.myUserId, messageId);
					}
					// payChat runs after the reload and any notification have been started,
					// whether or not the peer was notified.
					activity.payChat();
				} else if ("notenough".equals(result.getString("result"))) {
					// Unlike the other failure paths, this one re-enables the button whatever the
					// memo holds, and the dialog quotes chatPoint as set by PriceCallback.
					activity.writeButton.setEnabled(true);
					Intent intent = new Intent(activity.context, DialogCharge.class);
					intent.putExtra("message", "포인트가 부족하여 채팅을 전송 할수 없습니다.\n 상대방 응답후 최초 1회만 차감되며,  " + activity.chatPoint + "포인트가 요구됩니다.\n 포인트를 충전후 이용해주세요. ");
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					activity.startActivity(intent);
				} else {
					// Only a non-empty memo re-enables the button; with an empty memo the button's
					// state is left as it was.
					if (false == memo.equalsIgnoreCase(""))
						activity.writeButton.setEnabled(true);

					new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT)
							.setTitle(activity.getResources().getString(R.string.fail))
							.setMessage(activity.getResources().getString(R.string.send_memo_fail))
							.setPositiveButton(activity.getResources().getString(R.string.ok), null)
							.show();
				}
			} catch (JSONException nje) {
				if (false == memo.equalsIgnoreCase(""))
					activity.writeButton.setEnabled(true);
				
				Toast.makeText(activity.context, nje.getMessage(), Toast.LENGTH_SHORT).show();

			}
		} else {
			if (false == memo.equalsIgnoreCase(""))
				activity.writeButton.setEnabled(true);

			Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Processes the server answer to a sent chat message. Success empties and locks the input,
 * refreshes the list from lastMessageId, and notifies the peer with insert_ind unless msg is
 * block. An endfree result gives a short not-enough-points toast, and any other result gives a
 * send-failure dialog.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.Logger;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SendMemoFallbackHandler implements ResultCallback {
	final ChatContentsViewActivity activity;

	SendMemoFallbackHandler(ChatContentsViewActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void onResult(Boolean result, String value) {
		try {
			String resultstr = "";


			JSONObject jobj;
			if(result) {
				jobj = new JSONObject(value);
				resultstr = jobj.getString("result");

				if("success".equals(resultstr)) {
					activity.inputEditText.setText("");
					activity.sendButton.setEnabled(false);

					activity.refreshMessages(activity.lastMessageId, false) ;
					if(!"block".equals(jobj.getString("msg"))) {
						String insertInd=jobj.getString("insert_ind");
						Logger.log("noti_confirm", "insert_ind : " + insertInd);

						activity.sendChatContents(activity.peerUserId, activity.myNickname, activity.myUserId, insertInd);
					}
				} else {
					if ("endfree".equals(resultstr)) {
						Toast.makeText(activity.context, "포인트가 부족합니다.", Toast.LENGTH_SHORT).show();
					} else {
						AlertDialog.Builder dialog = new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT);
						dialog.setTitle(activity.getResources().getString(R.string.fail))
								.setMessage(activity.getResources().getString(R.string.send_memo_fail))
								.setPositiveButton(activity.getResources().getString(R.string.ok), null).show();
					}

				}

				// Reloads the balance for any answered request, whatever its result. A failed call
				// or a JSONException thrown earlier skips this step.
				activity.loadMyPoint();
			}

		} catch (JSONException e) {
			Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}

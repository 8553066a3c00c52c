/*
 * On a "success" reply it stores the returned point balance application-wide and toasts that the
 * message was sent and the user can chat in the chat room. It then closes DialogSendTalk. Any
 * other result leaves the dialog open with no feedback, and a failed request shows the
 * connection-failure toast.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DialogSendTalkPointCallback implements ResultCallback {
	
	final DialogSendTalk dialog;

	DialogSendTalkPointCallback(DialogSendTalk dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onResult(Boolean succes, String resultString) {
		if (succes) {
			try {
				JSONObject resultJObject = new JSONObject(resultString);
				if ("success".equals(resultJObject.getString("result"))) {
					IxvaNorApplication.setPoint(resultJObject.getString("point"));
					Toast.makeText(dialog.context, "쪽지가 전송되었습니다.\n 채팅방에서 대화를 나누어보세요.", Toast.LENGTH_SHORT).show();
					dialog.finish();
				}

			} catch (JSONException e) {
				Toast.makeText(dialog.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(dialog.context, dialog.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}

	}
}

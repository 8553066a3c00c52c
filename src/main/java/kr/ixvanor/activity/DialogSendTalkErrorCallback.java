/*
 * Reply handler that stays silent when the server reports "success" and otherwise shows a
 * send-failure alert dialog. A malformed reply shows the JSON error as a toast, and a failed
 * request does nothing.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DialogSendTalkErrorCallback implements ResultCallback {
	
	final DialogSendTalk dialog;

	DialogSendTalkErrorCallback(DialogSendTalk dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onResult(Boolean succes, String resultString) {
		if (succes) {
			try {
				JSONObject resultJObject = new JSONObject(resultString);
				// Any result other than exactly "success", including an empty string, counts as a
				// failure.
				if (!"success".equals(resultJObject.getString("result"))) {
					new AlertDialog.Builder(dialog.context, AlertDialog.THEME_HOLO_LIGHT).setTitle(dialog.getResources().getString(R.string.fail))
					.setMessage(dialog.getResources().getString(R.string.send_memo_fail))
					.setPositiveButton(dialog.getResources().getString(R.string.ok), null).show();					
				}

			} catch (JSONException e) {
				Toast.makeText(dialog.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} 

	}
}

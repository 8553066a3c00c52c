/*
 * On a "success" reply it asks the dialog to fetchUserPoint. Any other result toasts a short
 * failure word, a malformed reply toasts the JSON error, and a failed request toasts the
 * connection failure.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DialogSendTalkSuccessCallback implements ResultCallback {

	final DialogSendTalk dialog;

	DialogSendTalkSuccessCallback(DialogSendTalk dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onResult(Boolean succes, String resultString) {
		if (succes) {
			try {
				JSONObject resultJObject = new JSONObject(resultString);
				if (!"success".equals(resultJObject.getString("result"))) {
					Toast.makeText(dialog.context, "실패", Toast.LENGTH_SHORT).show();
				} else {

					dialog.fetchUserPoint();

				}

			} catch (JSONException e) {
				Toast.makeText(dialog.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(dialog.context, dialog.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}

	}
}

package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to a memo send and reports only failures; a successful reply shows nothing.
 */
class MemoSendCallback2 implements ResultCallback {
	final MainActivity activity;

	MemoSendCallback2(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean success, String result) {
		// A false success flag is ignored here, so a failed connection gives no message.
		if (success) {	
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Any "result" other than "success" counts as failure; a missing key throws and
				// ends in the toast below.
				if (!"success".equals(jsonObject.getString("result"))) {
					// 서버 에러 메시지 표기
					new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT)
							.setTitle(activity.getResources().getString(R.string.fail))
							.setMessage(activity.getResources().getString(R.string.send_memo_fail))
							.setPositiveButton(activity.getResources().getString(R.string.ok), null)
							.show();
				}
			} catch (JSONException e) {
				// Shows the raw parser message when the reply is not JSON or lacks "result".
				Toast.makeText(activity.context, e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}

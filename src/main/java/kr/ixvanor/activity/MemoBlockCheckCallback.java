package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks a memo reply for a block state and shows a failure dialog when "result" is not "success".
 */
class MemoBlockCheckCallback implements ResultCallback {
	final MainActivity activity;

	MemoBlockCheckCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean success, String result) {
		// When the success flag is false, nothing is shown.
		if (success) {	
			try {
				JSONObject jsonObject = new JSONObject(result);
				if ("success".equals(jsonObject.getString("result"))) {
					// "msg" must be present even on success, or the JSON exception path runs.
					if (!"block".equals(jsonObject.getString("msg"))) {
						// The value is read and discarded, so this only throws when "insert_ind"
						// is missing.
						jsonObject.getString("insert_ind");
					}
				} else {
					// 서버 에러 메시지 표기
					new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT)
							.setTitle(activity.getResources().getString(R.string.fail))
							.setMessage(activity.getResources().getString(R.string.send_memo_fail))
							.setPositiveButton(activity.getResources().getString(R.string.ok), null)
							.show();
				}
			} catch (JSONException e) {
				// Any missing key or malformed reply ends here as a short toast with the parser
				// message.
				Toast.makeText(activity.context, e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}

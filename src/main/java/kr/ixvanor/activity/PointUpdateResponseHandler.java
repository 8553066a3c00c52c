/*
 * Stores the balance from a successful point reply in the application-wide point holder. A failed
 * call or a non-success result leaves it unchanged without any message; only a malformed reply
 * shows a toast with the JSON error.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PointUpdateResponseHandler implements ResultCallback {
	final ChatContentsViewActivity activity;

	PointUpdateResponseHandler(ChatContentsViewActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void onResult(Boolean result, String value) {
		if(result) {
			try {
				String resultstr;


				JSONObject jobj = new JSONObject(value);
				resultstr = jobj.getString("result");

				if("success".equals(resultstr)) {
					IxvaNorApplication.setPoint(jobj.getString("point"));
				}

			} catch (JSONException e) {
				Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}

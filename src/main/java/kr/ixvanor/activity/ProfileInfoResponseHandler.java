/*
 * Fills in peer profile details once the profile request returns. On success it writes the age,
 * followed by the Korean age suffix, into the age view and stores the peer's sex on the activity.
 * A non-success result changes nothing, a failed call shows a connection-error toast, and a
 * malformed reply shows the JSON error.
 */
package kr.ixvanor.activity;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileInfoResponseHandler implements ResultCallback {
	final ChatContentsViewActivity2 activity;

	ProfileInfoResponseHandler(ChatContentsViewActivity2 mActivity) {
		activity = mActivity;
	}

	@Override
	public void onResult(Boolean result, String value) {
		Log.e("채팅방 로딩 테스트", "getProfileInfo 리스너 응답수신");
		if(result) {
			try {
				String resultstr;

				JSONObject jobj = new JSONObject(value);
				resultstr = jobj.getString("result");

				if("success".equals(resultstr)) {
					TextView  tv_age = (TextView) activity.findViewById(R.id.tv_Age);
					tv_age.setText(jobj.getString("age") +"세");

					activity.peerSex=jobj.getString("sex");
				}

			} catch (JSONException e) {
				Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}
	}
}

package kr.ixvanor.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DistanceCallback2 implements ResultCallback {
	final ChatContentsViewActivity activity;

	DistanceCallback2(ChatContentsViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean result, String strResult) {
		try {
			if (result) {
				JSONObject j = new JSONObject(strResult);
				String strResult_ = j.getString("result");
				if ("success".equals(strResult_)) {
					float distance = Float.valueOf(j.getString("distance"));
					String txt = "";
					if (distance > 500 || distance < 0) {
						txt = "확인불가";
					} else if (distance > 300) {
						txt = "300km 이상";
					} else {
						if (distance < 0 || distance > 0.9) {
							txt = Math.round(distance) + "km";
						} else {
							int m = Math.round(distance * 1000);
							txt = m + "m";
						}
					}
					((TextView) activity.findViewById(R.id.tv_Distance)).setText(txt);
				}
			}
		} catch (JSONException e) {
			Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}

package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PointAlertCallback implements ResultCallback {
	final PointUseResponseHandler holder;
	final int points;

	PointAlertCallback(PointUseResponseHandler holder, int points) {
		this.holder = holder;
		this.points = points;
	}

	@Override
	public void onResult(Boolean result, String strResult) {
		if (result) {
			try {
				JSONObject j = new JSONObject(strResult);
				String strResult_ = j.getString("result");
				if ("success".equals(strResult_)) {
					int point = Integer.valueOf(j.getString("point"));
					if (point <= 0) {
						Intent intent = new Intent(holder.activity, DialogAlert.class);
						intent.putExtra("text", "상대방의 포인트가 부족하여 통화가 자동으로 종료되었습니다.<br><br>총 "
								+ points + "포인트가 적립되었습니다.");
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						holder.activity.startActivity(intent);
					} else {
						Intent intent = new Intent(holder.activity, DialogAlert.class);
						intent.putExtra("text", "총 " + points + "포인트가 적립되었습니다.");
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						holder.activity.startActivity(intent);
					}
				}
			} catch (JSONException e) {
				Toast.makeText(holder.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}

/*
 * Processes the point-balance reply after a call and reports the change. On success it saves the
 * new balance. If reporting is on and an earlier balance was recorded, it compares the two once. A
 * gain above one point asks the server for the peer's balance and passes the gain to
 * PointTotalResponseHandler. A loss or no change shows the charge dialog at zero, or a points-used
 * alert otherwise. A failed call shows a connection-error toast.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PointDeductResponseHandler implements ResultCallback {
	final ChatContentsViewActivity2 activity;
	/**
	 * When false, the balance is only stored and no comparison or dialog follows.
	 */
	final Boolean deductPoint;

	PointDeductResponseHandler(ChatContentsViewActivity2 mActivity, Boolean isDeduct) {
		activity = mActivity;
		deductPoint = isDeduct;
	}

	@Override
	public void onResult(Boolean result, String value) {
		Intent in;

		if(result) {
			try {
				String resultstr;


				JSONObject jobj = new JSONObject(value);
				resultstr = jobj.getString("result");

				if("success".equals(resultstr)) {

					IxvaNorApplication.setPoint(jobj.getString("point"));

					// pointBeforeCall holds the earlier point value as text here; it is cleared after use
					// so the comparison runs only once.
					if(true == deductPoint && !"".equals(activity.pointBeforeCall)) {
						int myPoint=Integer.parseInt(IxvaNorApplication.getPoint());
						int previousPoint=Integer.parseInt(activity.pointBeforeCall);
						activity.pointBeforeCall = "";

						// 현재 포인트와 이전 포인트의 차이
						int diff=myPoint-previousPoint;

						// Example: going from 100 to 130 gives diff 30, which the peer lookup
						// reports. Going from 100 to 70 gives diff -30 and a 30-points-used alert.
						// A diff of exactly 1 shows nothing.
						if(diff > 1) {
							ApiClient apiCall = new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding));
							apiCall.getPointInfo(activity.peerUserId, new PointTotalResponseHandler(this, diff));
						} else {
							if(diff < 1) {
								if(myPoint == 0){
									in = new Intent(activity.context, DialogCharge.class);
									in.putExtra("message", "포인트가 부족합니다. 충전후 다시 이용해주세요. ");
									in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
									activity.startActivity(in);
								}else {
									in = new Intent(activity.context, DialogAlert.class);
									in.putExtra("text", "총 " + (previousPoint - myPoint) + "포인트를 사용하셨습니다.");
									in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
									activity.startActivity(in);
								}
							}
						}
					}
				}

			} catch (JSONException e) {
				Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}
	}
}

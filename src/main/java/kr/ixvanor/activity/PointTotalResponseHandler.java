/*
 * Second step of the point report after a gain. It reads the peer's balance from the server and
 * shows an alert with the gained amount. When that balance is zero or below, the alert also says
 * the call ended automatically because the peer ran out of points. It reaches the screen through
 * the parent handler's activity field.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PointTotalResponseHandler implements ResultCallback {
	final PointDeductResponseHandler parent;
	/**
	 * Points gained, as passed by PointDeductResponseHandler, which only creates this handler when
	 * the gain exceeds 1.
	 */
	final int amount;

	PointTotalResponseHandler(PointDeductResponseHandler parent, int amount) {
		this.parent = parent;
		this.amount = amount;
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
					int peerPoint=Integer.valueOf(jobj.getString("point"));

					if(peerPoint <=0){
						in = new Intent(parent.activity.context, DialogAlert.class);
						in.putExtra("text", "상대방의 포인트가 부족하여 통화가 자동으로 종료되었습니다.<br><br>총 "+amount+"포인트가 적립되었습니다.");
						in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						parent.activity.startActivity(in);
					}else{
						in = new Intent(parent.activity.context, DialogAlert.class);
						in.putExtra("text", "총 " + amount + "포인트가 적립되었습니다.");
						in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						parent.activity.startActivity(in);
					}
				}

			} catch (JSONException e) {
				Toast.makeText(parent.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(parent.activity.context, parent.activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}
	}
}

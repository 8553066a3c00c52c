/*
 * Handles the server reply to a point query for the chat screen. On a JSON result of "success" it
 * shows the point panel and hides the quick buttons. It fills in total points and rewards, each
 * formatted by the activity's pointFormat with a "P" suffix, and stores the total as the
 * application-wide point value. A failed request is ignored, and a malformed reply shows the JSON
 * error as a toast.
 */
package kr.ixvanor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatContentsPointCallback implements ResultCallback {
	final ChatContentsViewActivity activity;

	ChatContentsPointCallback(ChatContentsViewActivity activity) {
		this.activity = activity;	
	}

	@Override
	public void onResult(Boolean succes, String resultString) {
		if (succes) {
			try {
				JSONObject resultJobject = new JSONObject(resultString);

				if ("success".equals(resultJobject.getString("result"))) {
					LinearLayout info_payment = (LinearLayout)activity.findViewById(R.id.ll_PointInfoForChat);
					info_payment.setVisibility(View.VISIBLE);

					LinearLayout quickButton = (LinearLayout)activity.findViewById(R.id.ll_QuickButton);
					quickButton.setVisibility(View.GONE);

					TextView tv_totalPoint = (TextView)activity.findViewById(R.id.tv_TotalPoint);
					// total_point arrives as a string and is parsed to long before pointFormat
					// formats it; total_reward below is handled the same way.
					tv_totalPoint.setText(activity.pointFormat.format(Long.parseLong(resultJobject.getString("total_point")))+"P");

					TextView tv_totalReward = (TextView)activity.findViewById(R.id.tv_TotalReward);
					tv_totalReward.setText(activity.pointFormat.format(Long.parseLong(resultJobject.getString("total_reward")))+"P");
					
					// The raw string from the reply, not the formatted text, becomes the app's
					// current point balance.
					IxvaNorApplication.setPoint(resultJobject.getString("total_point"));
				}

			} catch (JSONException e) {
				Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

}

/*
 * Refreshes the point balance for SettingActivity. On "success" the reply's point is stored both
 * in the activity and for the whole app. Other results change nothing, and failures show toasts.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PointUpdateCallback implements ResultCallback
	{
	final SettingActivity activity;

	PointUpdateCallback(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean isSuccess, String result)
	{
		if (isSuccess)
		{
			try
			{
				JSONObject resultJson = new JSONObject(result);

				if ("success".equals(resultJson.getString("result")))
				{
					String point = resultJson.getString("point");
					// Both copies are set from the same value, so the screen and the app-wide
					// balance agree.
					activity.point = point;
					IxvaNorApplication.setPoint(point);
				}
			}
			catch (JSONException e)
			{
				Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}
	}
	}

/*
 * Handles the reply to a point charge made during a video chat. On "success" the returned point
 * balance is stored for the whole app through IxvaNorApplication.setPoint.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatPointCallback implements ResultCallback
	{
	final VideoChatActivity activity;

	ChatPointCallback(VideoChatActivity activity)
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
					IxvaNorApplication.setPoint(point);
				}
			}
			catch (JSONException e)
			{
				// Unlike ChatMessageCallback, this shows parse errors in every build.
				Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			// A failed request leaves the stored point balance unchanged.
			Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
			

		}
	}
	}

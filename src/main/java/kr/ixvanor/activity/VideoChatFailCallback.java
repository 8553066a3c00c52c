/*
 * Handles a video chat server reply where only failure matters. A result other than "success"
 * shows a video chat failure dialog, a parse error shows its message, and a failed request shows
 * the connection-failure toast.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VideoChatFailCallback implements ResultCallback
	{
	final VideoChatActivity activity;

	VideoChatFailCallback(VideoChatActivity activity)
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
				JSONObject resultJson2 = new JSONObject(result);
				if (!"success".equals(resultJson2.getString("result")))
				{
					// Uses the same holo light theme and fail and ok strings as the other failure
					// dialogs in this package.
					AlertDialog.Builder alert = new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT);
		            alert.setTitle(activity.getResources().getString(R.string.fail));
		            alert.setMessage(activity.getResources().getString(R.string.fail_video_chat));
		            alert.setPositiveButton(activity.getResources().getString(R.string.ok), null);
		            alert.show();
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

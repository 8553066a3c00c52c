/*
 * Handles the server reply to the video setting change from SettingCheckedListener. Success needs
 * no action, and failures only show a toast while the value already saved locally stays.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SettingSwitchCallback implements ResultCallback
	{
	final SettingCheckedListener parent;

	SettingSwitchCallback(SettingCheckedListener parent)
	{
		this.parent = parent;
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
				}
			}
			catch (JSONException e)
			{
				Toast.makeText(parent.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(parent.activity.context, parent.activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}
	}
	}

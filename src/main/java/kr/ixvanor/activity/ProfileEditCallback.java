/*
 * Handles the reply to a profile edit from SettingActivity. On "success" it saves the nickname,
 * age and region for the whole app and closes the screen. "exist" reports a nickname already in
 * use and keeps the screen open, and any other result shows a generic failure toast.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileEditCallback implements ResultCallback
	{
	final SettingActivity activity;
	/**
	 * Nickname as submitted with the request; it is saved only after the server accepts it.
	 */
	final String nickname;

	ProfileEditCallback(SettingActivity activity, String nickname)
	{
		this.activity = activity;
		this.nickname = nickname;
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
					Toast.makeText(activity.context, activity.getString(R.string.profile_edit_success), Toast.LENGTH_SHORT).show();
					IxvaNorApplication.setNickname(nickname);
					// Age and region are read from the activity when the reply arrives, not
					// captured with the request, so later edits on the screen would be saved.
					IxvaNorApplication.setAge(activity.ageKey);
					IxvaNorApplication.setLocation(activity.region);
					activity.finish();
				}
				else if ("exist".equals(resultJson.getString("result")))
				{
					Toast.makeText(activity.context, activity.getString(R.string.nickname_already_exist), Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(activity.context, activity.getString(R.string.profile_edit_fail), Toast.LENGTH_SHORT).show();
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

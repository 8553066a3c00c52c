/*
 * After a profile image upload, stores the server's profile_img_url in imagePath and loads that
 * image into the profile image view.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileImageCallback implements ResultCallback
	{
	final SettingActivity activity;

	ProfileImageCallback(SettingActivity activity)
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
					activity.imagePath = resultJson.getString("profile_img_url");
					activity.profileLoader.setImage(activity.imagePath, activity.profileImage);
				}
			}
			catch (JSONException e)
			{
				Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	}

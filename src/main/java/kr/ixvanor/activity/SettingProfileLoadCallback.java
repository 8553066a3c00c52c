/*
 * Fills SettingActivity from the profile reply. On "success" it copies nickname, sex, age,
 * location, message, image URL and point into the activity's fields, then shows them in the views.
 * A missing key throws JSONException, which stops the update partway and shows the error as a
 * toast.
 */
package kr.ixvanor.activity;

import android.util.Log;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SettingProfileLoadCallback implements ResultCallback
	{
	final SettingActivity activity;
	/**
	 * List passed in by the caller and compared against the loaded location.
	 */
	final String[] items;

	SettingProfileLoadCallback(SettingActivity activity, String[] items)
	{
		this.activity = activity;
		this.items = items;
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
					activity.nickname = resultJson.getString("nickname");
					activity.sex = resultJson.getString("sex");
					activity.ageKey = resultJson.getString("age");
					activity.region = resultJson.getString("location");
					activity.profileMsg = resultJson.getString("profile_msg");
					activity.imagePath = resultJson.getString("profile_img_url");
					activity.point = resultJson.getString("point");
					
					// An empty URL skips the loader, so the current image stays.
					if (!"".equals(activity.imagePath))
					{
						activity.profileLoader.setImage(activity.imagePath, activity.profileImage);
					}
					

					activity.nicknameEdit.setText(activity.nickname);
					// Age is shown with the 세 suffix, so "25" becomes "25세".
					activity.ageText.setText(activity.ageKey + "세");
					BirthYear: for (int i = 0; i < items.length; i++)
					{
						if (activity.region.equals(items[i]))
						{
							break BirthYear;
						}
					}
					
					// Any sex value other than "m", including an empty one, selects the female
					// radio.
					if (("m").equals(activity.sex))
					{
						Log.e("mygender", "m ");
						activity.maleRadio.setChecked(true);
					}
					else
					{
						Log.e("mygender", "f");
						activity.femaleRadio.setChecked(true);
					}
					activity.profileMsgText.setText(activity.profileMsg);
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

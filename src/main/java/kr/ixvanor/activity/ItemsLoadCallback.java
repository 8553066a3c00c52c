/*
 * Loads the profile message choices for SettingActivity. On "success" it copies the reply's items
 * array into profileMessages, which MessagePickerClickListener lists in its picker.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ItemsLoadCallback implements ResultCallback
	{
	final SettingActivity activity;

	ItemsLoadCallback(SettingActivity activity)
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
					JSONArray j = resultJson.getJSONArray("items");
					// Replaces the whole array, so a shorter list drops old entries. On
					// non-success, the previous profileMessages are kept.
					activity.profileMessages = new String[j.length()];
					
					for (int i = 0; i < j.length(); i++)
					{
						// JSONArray.getString turns a non-string element into its text, so the
						// number 3 becomes "3".
						activity.profileMessages[i] = j.getString(i);
					}
				}
			}
			catch (JSONException e)
			{
				// A parse error partway through leaves a new array with its unfilled slots null.
				Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}
	}
	}

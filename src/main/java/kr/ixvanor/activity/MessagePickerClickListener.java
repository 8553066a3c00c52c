/*
 * Opens DialogDropDown to choose a profile message, with target "msg", one item per profile
 * message and the current profileMsg passed as selectKey.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

class MessagePickerClickListener implements View.OnClickListener
	{
	final SettingActivity activity;

	MessagePickerClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String[] _items = activity.getResources().getStringArray(R.array.age);
		// Items come from profileMessages, which is filled by ItemsLoadCallback. Until that arrives,
		// profileMessages must be non-null.
		String[] items = new String[activity.profileMessages.length];
				
		for (int i = 0; i < activity.profileMessages.length; i++)
		{
			// Keys are list positions, so the third message becomes "2#t" followed by its text.
			items[i] = i + "#t" + activity.profileMessages[i];
		}
		
		Intent intent = new Intent(activity.context, DialogDropDown.class);
		intent.putExtra("target", "msg");
		intent.putExtra("items", items);
		intent.putExtra("selectKey", activity.profileMsg);
		activity.startActivityForResult(intent, 78);
	}
	}

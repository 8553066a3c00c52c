/*
 * Builds the age picker items from the age string array and opens DialogDropDown for a result,
 * with target "age" and the current ageKey preselected. MessagePickerClickListener starts the same
 * dialog with the same request code but with target "msg".
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

class AgePickerClickListener implements View.OnClickListener
	{
	final SettingActivity activity;

	AgePickerClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String[] _items = activity.getResources().getStringArray(R.array.age);
		String[] items = new String[_items.length];
				
		for (int i = 0; i < _items.length; i++)
		{
			// Each item is a key, then "#t", then a label. For "25" the item is "25#t25세", so the
			// key has the same form as the ageKey passed as selectKey.
			items[i] = _items[i] + "#t" + _items[i] + "세";
		}
		
		Intent intent = new Intent(activity.context, DialogDropDown.class);
		intent.putExtra("target", "age");
		intent.putExtra("items", items);
		intent.putExtra("selectKey", activity.ageKey);
		activity.startActivityForResult(intent, 78);
	}
	}

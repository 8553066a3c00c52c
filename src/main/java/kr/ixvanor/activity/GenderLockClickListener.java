package kr.ixvanor.activity;

import android.view.View;
import android.widget.Toast;

class GenderLockClickListener implements View.OnClickListener
	{
	final SettingActivity activity;

	GenderLockClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Reverts any radio change to the stored gender, which is held in sex as "m" or
		// another value. Any value other than "m" selects female.
		if("m".equals(activity.sex))
		{
			activity.maleRadio.setChecked(true);
		}
		else
		{
			activity.femaleRadio.setChecked(true);
		}
		Toast.makeText(activity.context, "성별은 변경하실수 없습니다.", Toast.LENGTH_SHORT).show();
	}
	}

/*
 * Click handler that passes the click and the clicked view on to SettingActivity.onClickOk.
 */
package kr.ixvanor.activity;

import android.view.View;

class OkClickListener implements View.OnClickListener
	{
	final SettingActivity activity;

	OkClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onClickOk(v);
	}
	}

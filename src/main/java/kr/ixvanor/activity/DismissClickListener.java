/*
 * Click handler that closes the leave dialog held by Setting2Activity and does nothing else.
 */
package kr.ixvanor.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener
	{
	final Setting2Activity activity;

	DismissClickListener(Setting2Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.leaveDialog.dismiss();
	}
	}

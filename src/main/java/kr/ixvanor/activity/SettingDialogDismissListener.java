/*
 * Once the leave dialog is dismissed, clears Setting2Activity's leaveDialog reference so it no
 * longer points at a closed dialog.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

class SettingDialogDismissListener implements DialogInterface.OnDismissListener
	{
	final Setting2Activity activity;

	SettingDialogDismissListener(Setting2Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		activity.leaveDialog = null;
	}
	}

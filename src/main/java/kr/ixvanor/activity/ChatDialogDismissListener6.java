/*
 * When the request dialog is dismissed, clears the activity's requestDialog reference, so later
 * checks see null and not a closed dialog.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

import kr.ixvanor.commonlib.Logger;

class ChatDialogDismissListener6 implements DialogInterface.OnDismissListener
	{
	final ChatContentsViewActivity activity;

	ChatDialogDismissListener6(ChatContentsViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface arg0)
	{
		Logger.log("dlg", "setOnDismissListener ");
		activity.requestDialog = null;
	}
	}

/*
 * Sets the activity's requestDialog to null when the dialog is dismissed, so the field no longer
 * refers to the closed dialog.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

import kr.ixvanor.commonlib.Logger;

class ChatDialogDismissListener5 implements android.content.DialogInterface.OnDismissListener
{
	final ChatContentsViewActivity2 activity;
	
	ChatDialogDismissListener5(ChatContentsViewActivity2 activity)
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

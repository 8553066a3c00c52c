/*
 * Sets the activity's requestDialog to null on dismissal, the same as ChatDialogDismissListener5,
 * so the field stops referring to the closed dialog.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

import kr.ixvanor.commonlib.Logger;

class DialogDismissListener3 implements android.content.DialogInterface.OnDismissListener
{
	final ChatContentsViewActivity2 activity;
	
	DialogDismissListener3(ChatContentsViewActivity2 activity)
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

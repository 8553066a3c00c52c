package kr.ixvanor.activity;

import android.content.DialogInterface;

import kr.ixvanor.commonlib.Logger;

/**
 * Dismiss listener that clears the activity's requestDialog
 * reference when the dialog closes.
 */
class ChatDialogCloseListener implements DialogInterface.OnDismissListener 
{
	final ChatContentsViewActivity activity;
	
	ChatDialogCloseListener(ChatContentsViewActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) 
	{
		Logger.log("dlg", "setOnDismissListener ");
		// The dialog reference is cleared so that a new request can create a new dialog.
		activity.requestDialog = null;
	}
}

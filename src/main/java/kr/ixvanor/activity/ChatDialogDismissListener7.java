package kr.ixvanor.activity;

import android.content.DialogInterface;

import kr.ixvanor.commonlib.Logger;

/**
 * Dismiss listener for the audio/video chat request dialog.
 * Clears the activity's requestDialog reference on dismiss.
 */
class ChatDialogDismissListener7 implements DialogInterface.OnDismissListener 
{
	final ChatContentsViewActivity activity;
	
	ChatDialogDismissListener7(ChatContentsViewActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) 
	{
		Logger.log("dlg", "setOnDismissListener ");
		// Clearing the reference lets callers tell whether a request dialog is currently showing.
		activity.requestDialog = null;
	}
}

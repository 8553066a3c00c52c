package kr.ixvanor.activity;

import android.view.View;

/**
 * Click listener that calls startVideoCallActivity("", "send") and then
 * dismisses the request dialog.
 */
class ChatVideoSendClickListener implements View.OnClickListener 
{
	final ChatContentsViewActivity activity;
	
	ChatVideoSendClickListener(ChatContentsViewActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		// The dialog is dismissed after the call starts, and its dismiss listener then clears
		// requestDialog.
		activity.startVideoCallActivity("", "send");
		activity.requestDialog.dismiss();
	}
}

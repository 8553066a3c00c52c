package kr.ixvanor.activity;

import android.view.View;

/**
 * Click listener that calls startAudioCallActivity("", "send") and then
 * dismisses the request dialog.
 */
class ChatAudioSendClickListener implements View.OnClickListener 
{
	final ChatContentsViewActivity activity;
	
	ChatAudioSendClickListener(ChatContentsViewActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		// The dialog is dismissed after the call, which also clears requestDialog through its
		// dismiss listener.
		activity.startAudioCallActivity("", "send");
		// requestDialog must not be null here. Otherwise dismiss throws after the call activity
		// has already been started.
		activity.requestDialog.dismiss();
	}
}

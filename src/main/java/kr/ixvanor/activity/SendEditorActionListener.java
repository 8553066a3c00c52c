/*
 * Treats any editor action from the input field as a tap on the send button by calling
 * onClickWriteComplete with writeButton. Returning false leaves the event unconsumed, so default
 * editor handling still runs.
 */
package kr.ixvanor.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SendEditorActionListener implements TextView.OnEditorActionListener
{
	final ChatContentsViewActivity2 chatContentsViewActivity2;
	
	SendEditorActionListener(ChatContentsViewActivity2 activity)
    {
    	this.chatContentsViewActivity2 = activity;
    }

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		chatContentsViewActivity2.onClickWriteComplete(chatContentsViewActivity2.writeButton);

		return false;
	}	
}

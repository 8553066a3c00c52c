/*
 * Dialog button handler with an empty body. No action follows whichever button is pressed, and the
 * stored activity is not used.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

class EmptyDialogClickListener implements android.content.DialogInterface.OnClickListener
{
	final ChatContentsViewActivity2 activity;
	
	EmptyDialogClickListener(ChatContentsViewActivity2 activity)
    {
    	this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		
	}
}

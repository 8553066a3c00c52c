/*
 * Dismisses the activity's requestDialog on click, the same as DismissChatDialogClickListener. The
 * field must not be null at that moment.
 */
package kr.ixvanor.activity;

import android.view.View;

class DismissDialogClickListener2 implements android.view.View.OnClickListener
{
	final ChatContentsViewActivity2 activity;
	
	DismissDialogClickListener2(ChatContentsViewActivity2 activity)
    {
    	this.activity = activity;
    }

	@Override
	public void onClick(View v)
	{
		activity.requestDialog.dismiss();
	}
}

/*
 * View click handler that dismisses the activity's current requestDialog. That field must not be
 * null when the view is tapped.
 */
package kr.ixvanor.activity;

import android.view.View;

class DismissChatDialogClickListener implements android.view.View.OnClickListener
{
	final ChatContentsViewActivity2 activity;
	
	DismissChatDialogClickListener(ChatContentsViewActivity2 activity)
    {
    	this.activity = activity;
    }

	@Override
	public void onClick(View v)
	{
		activity.requestDialog.dismiss();
	}
}

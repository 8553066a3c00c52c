/*
 * Supplies a dialog button listener whose onClick ignores both the dialog and the pressed button,
 * for buttons that need a listener but no action.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing.
 */
class NoOpDialogClickListener implements DialogInterface.OnClickListener 
{
	@SuppressWarnings("unused")
	final VideoListFragment fragment;
	
	NoOpDialogClickListener(VideoListFragment fragment) 
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// Intentionally empty.
	}
}

/*
 * Gives ChatContentsViewActivity a keyboard-hidden listener whose onHidden does nothing, so hiding
 * the keyboard triggers no action here.
 */
package kr.ixvanor.activity;

import kr.ixvanor.commonlib.OnKeyboardHiddenListener;

/**
 * No-op implementation of OnKeyboardHiddenListener.
 */
class EmptyCallback implements OnKeyboardHiddenListener 
{
	final ChatContentsViewActivity activity;
	
	EmptyCallback(ChatContentsViewActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void onHidden() 
	{
	}
}

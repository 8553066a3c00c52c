package kr.ixvanor.activity;

import android.content.DialogInterface;

/**
 * Dialog click listener that runs the fragment's sendVideoAction
 * for the given user when a button is tapped.
 */
class ConfirmActionClickListener implements DialogInterface.OnClickListener 
{
	final VideoListFragment fragment;
	final String userId;
	final String nickname;
	
	ConfirmActionClickListener(VideoListFragment fragment, String userId, String nickname) 
	{
		this.fragment = fragment;
		this.userId = userId;
		this.nickname = nickname;
	}
	
	/**
	 * Dialog and button are ignored, so any button carrying this listener triggers the send.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		fragment.sendVideoAction(fragment.myId, userId, nickname);
	}
}

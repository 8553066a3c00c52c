package kr.ixvanor.activity;

import android.content.DialogInterface;

/**
 * Dialog click listener that runs the fragment's deletePost
 * for the given post when a button is tapped.
 */
class ConfirmActionClickListener implements DialogInterface.OnClickListener 
{
	final VideoListFragment fragment;
	final String postId;
	final String imageUrl;
	
	ConfirmActionClickListener(VideoListFragment fragment, String postId, String imageUrl) 
	{
		this.fragment = fragment;
		this.postId = postId;
		this.imageUrl = imageUrl;
	}
	
	/**
	 * Dialog and button are ignored, so any button carrying this listener triggers the delete.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		fragment.deletePost(fragment.myId, postId, imageUrl);
	}
}

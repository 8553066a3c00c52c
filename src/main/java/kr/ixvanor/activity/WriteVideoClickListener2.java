/*
 * Opens DialogWriteVideo from the fragment, building the intent with mainActivity as its context
 * rather than the fragment's context field.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the video-post write dialog (DialogWriteVideo) on click.
 */
class WriteVideoClickListener2 implements View.OnClickListener 
{
	final VideoListFragment fragment;
	
	WriteVideoClickListener2(VideoListFragment fragment) 
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) 
	{
		Intent intent = new Intent(fragment.mainActivity, DialogWriteVideo.class);
		fragment.startActivity(intent);
	}
}

/*
 * Sends a tap on the list tab to selectTab(2); tab 2 shows rows from listAdapter rather than the
 * grid.
 */
package kr.ixvanor.activity;

import android.view.View;

/**
 * Switches the community view to tab 2.
 */
class VideoListTabClickListener implements View.OnClickListener 
{
	final VideoListFragment fragment;
	
	VideoListTabClickListener(VideoListFragment fragment) 
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) 
	{
		fragment.selectTab(2);
	}
}

package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Reloads the video list with the current filter and page whenever
 * a message arrives.
 */
class ReloadHandler extends Handler 
{
	/**
	 * The handler reloads from the fragment's current fields, so every message triggers the same
	 * reload.
	 */
	final VideoListFragment fragment;
	
	ReloadHandler(VideoListFragment fragment) 
	{
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// Any message causes a reload with the current filter and page, whatever its what or obj.
		fragment.loadVideoList(fragment.filterType, fragment.pageIndex, true);
	}
}

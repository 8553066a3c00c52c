package kr.ixvanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the community video list when the video-list update
 * broadcast arrives (sent, for example, after a new video is posted).
 */
class VideoListUpdateReceiver extends BroadcastReceiver 
{
	final VideoListFragment fragment;
	
	VideoListUpdateReceiver(VideoListFragment fragment) 
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// getAction() may return null, which would throw here. The action string must match the
		// one VideoWriteCallback broadcasts.
		if (intent.getAction().equals("talkntalkkr.ixvanor.update_video_list")) 
		{
			fragment.refreshList();
		}
	}
}

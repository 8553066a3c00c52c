/*
 * Opens DialogDropDown listing the videospi3 labels, with the selection returned to the fragment
 * under sortRequestCode.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

/**
 * Opens the drop-down dialog with the videospi3 items (request code 3).
 */
class VideoSortSpinnerClickListener implements View.OnClickListener 
{
	final VideoListFragment fragment;
	
	VideoSortSpinnerClickListener(VideoListFragment fragment) 
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) 
	{
		String[] labels = fragment.getResources().getStringArray(R.array.videospi3);
		String[] items = new String[labels.length];
		for (int i = 0; i < labels.length; i++) 
		{
			// Each entry is index, then "#t", then label, so a label L at index 1 is sent as
			// "1#tL".
			items[i] = i + "#t" + labels[i];
		}
		Intent intent = new Intent(fragment.context, DialogDropDown.class);
		// The age and gender spinners pass the same target string, so the request code is the only
		// distinguishing value.
		intent.putExtra("target", "videospinner");
		intent.putExtra("items", items);
		fragment.startActivityForResult(intent, fragment.sortRequestCode);
	}
}

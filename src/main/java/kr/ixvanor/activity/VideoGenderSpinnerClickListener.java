/*
 * Opens DialogDropDown listing the videospi1 labels, with the pick returned to the fragment under
 * genderRequestCode.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

/**
 * Opens the drop-down dialog with the videospi1 items (request code 1).
 */
class VideoGenderSpinnerClickListener implements View.OnClickListener 
{
	final VideoListFragment fragment;
	
	VideoGenderSpinnerClickListener(VideoListFragment fragment) 
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) 
	{
		String[] labels = fragment.getResources().getStringArray(R.array.videospi1);
		String[] items = new String[labels.length];
		for (int i = 0; i < labels.length; i++) 
		{
			// The index is prepended with "#t" as a separator, so the first label L is sent as
			// "0#tL".
			items[i] = i + "#t" + labels[i];
		}
		Intent intent = new Intent(fragment.context, DialogDropDown.class);
		// The age and sort spinners use the identical "videospinner" target, leaving the request
		// code as the distinguishing value.
		intent.putExtra("target", "videospinner");
		intent.putExtra("items", items);
		fragment.startActivityForResult(intent, fragment.genderRequestCode);
	}
}

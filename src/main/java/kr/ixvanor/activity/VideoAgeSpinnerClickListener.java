/*
 * Opens DialogDropDown listing the videospi2 labels, with the choice returned to the fragment
 * under ageRequestCode.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

/**
 * Opens the drop-down dialog with the videospi2 items (request code 2).
 */
class VideoAgeSpinnerClickListener implements View.OnClickListener 
{
	final VideoListFragment fragment;
	
	VideoAgeSpinnerClickListener(VideoListFragment fragment) 
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) 
	{
		String[] labels = fragment.getResources().getStringArray(R.array.videospi2);
		String[] items = new String[labels.length];
		for (int i = 0; i < labels.length; i++) 
		{
			// Each label gets its index and "#t" in front, so the third label L becomes "2#tL".
			items[i] = i + "#t" + labels[i];
		}
		Intent intent = new Intent(fragment.context, DialogDropDown.class);
		// The gender and sort spinners send this same target; only the request code passed below
		// differs.
		intent.putExtra("target", "videospinner");
		intent.putExtra("items", items);
		fragment.startActivityForResult(intent, fragment.ageRequestCode);
	}
}

/*
 * Click handler that switches a VideoListFragment to grid mode by calling selectTab(1), which also
 * reloads page 0.
 */
package kr.ixvanor.activity;

import android.view.View;

class VideoTabClickListener implements View.OnClickListener {
	final VideoListFragment activity;
	VideoTabClickListener(VideoListFragment videoListFragment) {
		activity = videoListFragment;
	}

	@Override
	public void onClick(View v) {
		activity.selectTab(1);
	}

}

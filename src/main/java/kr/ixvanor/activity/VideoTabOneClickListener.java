package kr.ixvanor.activity;

import android.view.View;

class VideoTabOneClickListener implements View.OnClickListener {
	final VideoListFragment activity;
	VideoTabOneClickListener(VideoListFragment videoListFragment) {
		activity = videoListFragment;
	}

	@Override
	public void onClick(View v) {
		activity.selectTab(1);
	}

}

/*
 * Click handler that starts the DialogWriteVideo activity, built with the fragment's MainActivity
 * as context and launched through the fragment.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

class WriteVideoClickListener implements View.OnClickListener  {
	final VideoListFragment fragment;
	
	WriteVideoClickListener(VideoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent i2 = new Intent(fragment.mainActivity, DialogWriteVideo.class);
		fragment.startActivity(i2);	
		
    }

}

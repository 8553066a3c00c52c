package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the settings screen when the profile photo is tapped.
 */
class ProfileClickListener implements View.OnClickListener {
	final ProfileLoadCallback callback;
	
	ProfileClickListener(ProfileLoadCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(callback.fragment.getActivity(), SettingActivity.class);
		callback.fragment.startActivity(intent);
	}
}

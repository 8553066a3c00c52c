package kr.ixvanor.activity;

import android.view.View;

class VideoChatSendClickListener implements View.OnClickListener {
	final MainActivity activity;
	final String peerId;
	final String userId;

	VideoChatSendClickListener(MainActivity activity, String peerId, String userId) {
		this.activity = activity;
		this.peerId = peerId;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		activity.startVideoChatActivity("", "send", peerId, userId);
		activity.requestDialog.dismiss();
	}
}

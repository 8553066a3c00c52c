package kr.ixvanor.activity;

import android.view.View;

class VideoChatSendClickListener implements View.OnClickListener {
	final MainActivity activity;
	final String peerId;
	final String peerNickname;

	VideoChatSendClickListener(MainActivity activity, String peerId, String peerNickname) {
		this.activity = activity;
		this.peerId = peerId;
		this.peerNickname = peerNickname;
	}

	@Override
	public void onClick(View v) {
		activity.startVideoChatActivity("", "send", peerId, peerNickname);
		activity.requestDialog.dismiss();
	}
}

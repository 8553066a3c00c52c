package kr.ixvanor.activity;

import android.view.View;

class AudioChatSendClickListener implements View.OnClickListener {
	final MainActivity activity;
	final String peerId;
	final String peerNickname;

	AudioChatSendClickListener(MainActivity activity, String peerId, String peerNickname) {
		this.activity = activity;
		this.peerId = peerId;
		this.peerNickname = peerNickname;
	}

	@Override
	public void onClick(View v) {
		activity.startAudioChatActivity("", "send", peerId, peerNickname);
		activity.requestDialog.dismiss();
	}
}

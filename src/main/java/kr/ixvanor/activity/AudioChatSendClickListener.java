package kr.ixvanor.activity;

import android.view.View;

class AudioChatSendClickListener implements View.OnClickListener {
	final MainActivity activity;
	final String peerId;
	final String userId;

	AudioChatSendClickListener(MainActivity activity, String peerId, String userId) {
		this.activity = activity;
		this.peerId = peerId;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		activity.startAudioChatActivity("", "send", peerId, userId);
		activity.requestDialog.dismiss();
	}
}

package kr.ixvanor.activity;

import android.view.View;

import com.talkntalk.R;

class VideoChatRefuseClickListener implements View.OnClickListener {
	final MainActivity activity;
	final String peerId;
	final String userId;
	final String nickname;

	VideoChatRefuseClickListener(MainActivity activity, String peerId, String userId, String nickname) {
		this.activity = activity;
		this.peerId = peerId;
		this.userId = userId;
		this.nickname = nickname;
	}

	@Override
	public void onClick(View v) {
		activity.sendUserMessage("refuse_video_audio_chat", peerId, userId, nickname, "", "");
		activity.sendTextMessage(activity.getString(R.string.reject_video_chat), peerId);
		activity.requestDialog.dismiss();
	}
}

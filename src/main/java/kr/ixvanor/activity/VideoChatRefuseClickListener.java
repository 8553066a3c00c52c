package kr.ixvanor.activity;

import android.view.View;

import com.talkntalk.R;

class VideoChatRefuseClickListener implements View.OnClickListener {
	final MainActivity activity;
	final String peerId;
	final String myNickname;
	final String myId;

	VideoChatRefuseClickListener(MainActivity activity, String peerId, String myNickname, String myId) {
		this.activity = activity;
		this.peerId = peerId;
		this.myNickname = myNickname;
		this.myId = myId;
	}

	@Override
	public void onClick(View v) {
		activity.sendUserMessage("refuse_video_audio_chat", peerId, myNickname, myId, "", "");
		activity.sendTextMessage(activity.getString(R.string.reject_video_chat), peerId);
		activity.requestDialog.dismiss();
	}
}

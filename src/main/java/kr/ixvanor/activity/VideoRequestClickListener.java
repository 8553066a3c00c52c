package kr.ixvanor.activity;

import android.view.View;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

class VideoRequestClickListener implements View.OnClickListener {
	final MainActivity activity;
	final String userId;
	final String peerUserId;
	final String peerProfileImg;
	final String peerSex;
	final String peerAge;
	final String peerNick;
	final String hit;

	VideoRequestClickListener(MainActivity activity, String userId, String peerUserId, String peerProfileImg, String peerSex, String peerAge, String peerNick, String hit) {
		this.activity = activity;
		this.userId = userId;
		this.peerUserId = peerUserId;
		this.peerProfileImg = peerProfileImg;
		this.peerSex = peerSex;
		this.peerAge = peerAge;
		this.peerNick = peerNick;
		this.hit = hit;
	}

	@Override
	public void onClick(View v) {
		ApiClient client = new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding));
		client.sendVideoMessage(userId, peerUserId, "video", "no", "", "", new VideoRequestCallback(this));
	}
}

/*
 * Handles a click on the chat request dialog: it always closes requestDialog first, then either
 * refuses the audio chat for lack of points (notice, rejection text and charge dialog) or opens
 * the audio chat in "receive" mode.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;

class AudioChatClickListener implements View.OnClickListener {

	final ChatContentsViewActivity2 activity;

	AudioChatClickListener(ChatContentsViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.requestDialog.dismiss();

		// The balance check applies only when mySex is "m" and peerSex is "f"; e.g. a balance of
		// 40 against an audioPoint of 50 refuses (40 < 50), while 50 or more proceeds.
		if (activity.mySex.equals("m") && activity.peerSex.equals("f") && Integer.parseInt(IxvaNorApplication.getPoint()) < Integer.valueOf(activity.audioPoint)) {
			activity.sendChatWorking("refuse_video_audio_chat_notenough", activity.peerUserId, activity.myNickname, activity.myUserId, "", "");
			activity.sendTextMessage(activity.getString(R.string.reject_audio_chat));

			Intent intent = new Intent(activity.context, DialogCharge.class);
			intent.putExtra("message", "포인트가 부족하여 음성채팅을 할수 없습니다.\n 30초당 " + activity.audioPoint + "포인트가 요구되므로, 포인트를 충전후 이용해주세요. ");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		} else
			activity.startAudioChatActivity("", "receive");
	}
}

/*
 * Refuses a pending request by sending the peer a "refuse_video_audio_chat" notice, the same type
 * the audio refusal uses, plus the video-rejection string, then closes requestDialog.
 */
package kr.ixvanor.activity;

import android.view.View;

import com.talkntalk.R;

class RefuseVideoClickListener implements View.OnClickListener {

	final ChatContentsViewActivity2 activity;

	RefuseVideoClickListener(ChatContentsViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.sendChatWorking("refuse_video_audio_chat", activity.peerUserId, activity.myNickname, activity.myUserId, "", "");
		activity.sendTextMessage(activity.getString(R.string.reject_video_chat));
		activity.requestDialog.dismiss();

	}
}

/*
 * Refuses a pending request by sending the peer a "refuse_video_audio_chat" notice and the
 * audio-rejection string through sendTextMessage, then closing requestDialog.
 */
package kr.ixvanor.activity;

import android.view.View;

import com.talkntalk.R;

class RefuseAudioClickListener2 implements View.OnClickListener {

	final ChatContentsViewActivity2 activity;

	RefuseAudioClickListener2(ChatContentsViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendChatWorking("refuse_video_audio_chat", activity.peerUserId, activity.myNickname, activity.myUserId, "", "");
		activity.sendTextMessage(activity.getString(R.string.reject_audio_chat));
		activity.requestDialog.dismiss();

	}
}

package kr.ixvanor.activity;

import android.view.View;

import com.talkntalk.R;

/**
 * Handles the "reject audio chat" button: sends the refusal to the peer,
 * shows the rejection text and dismisses the request dialog.
 */
class RejectAudioClickListener2 implements View.OnClickListener 
{
	final ChatContentsViewActivity activity;
	
	RejectAudioClickListener2(ChatContentsViewActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		// The refusal goes to the peer before the local text is sent. Empty strings fill the
		// result and direction slots.
		activity.sendEncodedMessage("refuse_video_audio_chat", activity.peerUserId, activity.myNickname, activity.myUserId, "", "");
		activity.sendTextMessage(activity.getString(R.string.reject_audio_chat));
		// requestDialog must be non-null here, because its dismiss listener sets it to null.
		activity.requestDialog.dismiss();
	}
}

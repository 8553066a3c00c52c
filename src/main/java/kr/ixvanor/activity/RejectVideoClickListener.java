/*
 * Declines a video chat request. It sends the refuse message to the peer, posts a chat text saying
 * so, and then closes the request dialog.
 */
package kr.ixvanor.activity;

import android.view.View;

import com.talkntalk.R;

class RejectVideoClickListener implements View.OnClickListener
	{
	final ChatContentsViewActivity activity;

	RejectVideoClickListener(ChatContentsViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.sendEncodedMessage("refuse_video_audio_chat", activity.peerUserId, activity.myNickname, activity.myUserId, "", "");
		
		activity.sendTextMessage(activity.getString(R.string.reject_video_chat));
		
		activity.requestDialog.dismiss();
	}
	}

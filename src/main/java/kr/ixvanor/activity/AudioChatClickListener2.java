/*
 * Starts an audio chat request when tapped. It sends a message of kind "audio" from the local user
 * to the peer through ApiClient, and AudioChatResultCallback reaches the activity again through
 * this listener's activity field.
 */
package kr.ixvanor.activity;

import android.view.View;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

class AudioChatClickListener2 implements android.view.View.OnClickListener
{
	final ChatContentsViewActivity2 activity;

	AudioChatClickListener2(ChatContentsViewActivity2 activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ApiClient client = new ApiClient(activity.context,
				activity.getResources().getString(R.string.waitingloagding));
		client.sendVideoMessage(activity.myUserId, activity.peerUserId, "audio", "no", "", "",
				new AudioChatResultCallback(AudioChatClickListener2.this));
	}
}

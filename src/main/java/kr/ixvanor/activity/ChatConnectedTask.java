/*
 * Runs when the video chat connects. It records the start time, posts the handler message, shows
 * the connected status, reports the call start and then swaps the picture-in-picture video layout.
 */
package kr.ixvanor.activity;

import com.talkntalk.R;

class ChatConnectedTask implements Runnable
	{
	final VideoChatActivity activity;

	ChatConnectedTask(VideoChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.callStartTime = System.currentTimeMillis();
		activity.handler.sendEmptyMessage(1000);
		activity.statusText.setText(activity.getString(R.string.chat_connect));
		activity.sendCallStart();
		
		activity.pipSwapped = true;
		activity.updateVideoLayout();
	}
	}

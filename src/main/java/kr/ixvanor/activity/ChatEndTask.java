/*
 * Runnable that ends the current video call through the activity's endCall.
 */
package kr.ixvanor.activity;

class ChatEndTask implements Runnable
	{
	final VideoChatActivity activity;

	ChatEndTask(VideoChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.endCall();
	}
	}

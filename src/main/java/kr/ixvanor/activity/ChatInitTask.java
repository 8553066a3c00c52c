/*
 * Runnable that resets the video chat activity's call state when it runs.
 */
package kr.ixvanor.activity;

class ChatInitTask implements Runnable
	{
	final VideoChatActivity activity;

	ChatInitTask(VideoChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.resetCallState();
	}
	}

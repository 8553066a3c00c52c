/*
 * Ends the call if the socket id captured when the task was created still matches the peer's video
 * socket id when the task runs.
 */
package kr.ixvanor.activity;

class PartnerCheckTask implements Runnable
	{
	final VideoChatActivity activity;
	final String socketId;

	PartnerCheckTask(VideoChatActivity activity, String socketId)
	{
		this.activity = activity;
		this.socketId = socketId;
	}

	@Override
	public void run()
	{
		// An empty peerVideoSockId never ends the call, even if socketId is empty too.
		if (!"".equals(activity.peerVideoSockId) && (socketId.equals(activity.peerVideoSockId)))
		{
			activity.endCall();
		}
	}
	}

package kr.ixvanor.activity;

class PartnerCheckTask implements Runnable
	{
	final VideoChatActivity activity;
	final String partnerId;

	PartnerCheckTask(VideoChatActivity activity, String partnerId)
	{
		this.activity = activity;
		this.partnerId = partnerId;
	}

	@Override
	public void run()
	{
		// Ends the call only when a peer is connected and the notice is about that same peer.
		// Notices about stale or other peers are ignored.
		if (!"".equals(activity.peerVideoSockId) && (partnerId.equals(activity.peerVideoSockId)))
		{
			activity.endCall();
		}
	}
	}

package kr.ixvanor.activity;

import android.os.Message;

/**
 * ResultListener callback that posts the result, joined by underscores
 * with the given values and "video", to the activity's UI handler.
 */
class VideoMessageCallback implements ResultListener 
{
	final ChatContentsViewActivity activity;
	final String peerId;
	final String kind;
	final String peerSockId;
	
	VideoMessageCallback(ChatContentsViewActivity activity, String peerId, String kind, String peerSockId) 
	{
		this.activity = activity;
		this.peerId = peerId;
		this.kind = kind;
		this.peerSockId = peerSockId;
	}
	
	@Override
	public void onResult(String result)
	{
		Message msg = new Message();
		// The payload is split on "_" later, so no part may contain "_". With result r, peer id p,
		// call kind k and peer socket id s, it is "r_p_k_video_s".
		msg.obj = result + "_" + peerId + "_" + kind + "_video_" + peerSockId;
		// Posting through the handler moves the work onto the handler's thread.
		activity.uiHandler.sendMessage(msg);
	}
}

package kr.ixvanor.activity;

import android.os.Message;

/**
 * ResultListener callback that posts the result, joined by underscores
 * with the given values and "video", to the activity's UI handler.
 */
class VideoMessageCallback implements ResultListener 
{
	final ChatContentsViewActivity activity;
	final String myId;
	final String peerId;
	final String mediaType;
	
	VideoMessageCallback(ChatContentsViewActivity activity, String myId, String peerId, String mediaType) 
	{
		this.activity = activity;
		this.myId = myId;
		this.peerId = peerId;
		this.mediaType = mediaType;
	}
	
	@Override
	public void onResult(String result)
	{
		Message msg = new Message();
		// The payload is split on "_" later, so no part may contain "_". With result r, ids a and
		// b, and media type m, it is "r_a_b_video_m".
		msg.obj = result + "_" + myId + "_" + peerId + "_video_" + mediaType;
		// Posting through the handler moves the work onto the handler's thread.
		activity.uiHandler.sendMessage(msg);
	}
}

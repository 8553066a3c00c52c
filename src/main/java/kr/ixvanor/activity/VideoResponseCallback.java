package kr.ixvanor.activity;

/**
 * ResultListener callback that sends a response_video_chat message
 * to the peer with the result and the reversed direction.
 */
class VideoResponseCallback implements ResultListener 
{
	final ChatContentsViewActivity activity;
	final String direction;
	
	VideoResponseCallback(ChatContentsViewActivity activity, String direction) 
	{
		this.activity = activity;
		this.direction = direction;
	}
	
	@Override
	public void onResult(String result)
	{
		// The direction is reversed, so "send" becomes "receive" and any other value becomes
		// "send".
		activity.sendEncodedMessage("response_video_chat", activity.peerUserId, activity.myNickname, activity.myUserId, result, "send".equals(direction) ? "receive" : "send");
	}
}

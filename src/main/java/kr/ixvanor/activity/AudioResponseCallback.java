package kr.ixvanor.activity;

/**
 * ResultListener callback that sends a response_audio_chat message
 * to the peer with the result and the reversed direction.
 */
class AudioResponseCallback implements ResultListener 
{
	final ChatContentsViewActivity activity;
	final String direction;
	
	AudioResponseCallback(ChatContentsViewActivity activity, String direction) 
	{
		this.activity = activity;
		this.direction = direction;
	}
	
	@Override
	public void onResult(String result)
	{
		// The direction is reversed, so "send" becomes "receive" and any other value becomes
		// "send".
		activity.sendEncodedMessage("response_audio_chat", activity.peerUserId, activity.myNickname, activity.myUserId, result, "send".equals(direction) ? "receive" : "send");
	}
}

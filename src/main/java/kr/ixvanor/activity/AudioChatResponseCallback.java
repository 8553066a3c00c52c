/*
 * Sends the peer a "response_audio_chat" notice carrying the result code, with the mode flipped: a
 * sendMode of "send" yields "receive", and any other value yields "send".
 */
package kr.ixvanor.activity;

class AudioChatResponseCallback implements ResultListener {

	final ChatContentsViewActivity2 activity;
	final String sendMode;

	AudioChatResponseCallback(ChatContentsViewActivity2 activity, String sendMode) {
		this.activity = activity;
		this.sendMode = sendMode;
	}

	@Override
	public void onResult(String code) {
		activity.sendChatWorking("response_audio_chat", activity.peerUserId, activity.myNickname, activity.myUserId, code, "send".equals(sendMode) ? "receive" : "send");
	}
}

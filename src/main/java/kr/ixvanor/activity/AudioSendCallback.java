package kr.ixvanor.activity;

class AudioSendCallback implements ResultListener {
	final MainActivity activity;
	final String peerId;
	final String callerId;

	AudioSendCallback(MainActivity activity, String peerId, String callerId) {
		this.activity = activity;
		this.peerId = peerId;
		this.callerId = callerId;
	}

	@Override
	public void onResult(String result) {
		activity.items = new String[4];
		activity.items[0] = result;
		activity.items[1] = peerId;
		activity.items[2] = callerId;
		activity.items[3] = "audio";
		activity.handler.sendEmptyMessage(0);
	}
}

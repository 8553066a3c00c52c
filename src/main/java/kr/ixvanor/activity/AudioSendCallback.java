package kr.ixvanor.activity;

class AudioSendCallback implements ResultListener {
	final MainActivity activity;
	final String peerId;
	final String callKind;

	AudioSendCallback(MainActivity activity, String peerId, String callKind) {
		this.activity = activity;
		this.peerId = peerId;
		this.callKind = callKind;
	}

	@Override
	public void onResult(String result) {
		activity.items = new String[4];
		activity.items[0] = result;
		activity.items[1] = peerId;
		activity.items[2] = callKind;
		activity.items[3] = "audio";
		activity.handler.sendEmptyMessage(0);
	}
}

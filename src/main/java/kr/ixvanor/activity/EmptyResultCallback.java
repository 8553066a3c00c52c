package kr.ixvanor.activity;

import kr.ixvanor.commonlib.ResultCallback;

class EmptyResultCallback implements ResultCallback {
	final MainActivity activity;

	EmptyResultCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean result, String strResult) {
		if (result) {
		}
	}
}

package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Runs loadProfile when any message arrives; the message content is ignored.
 */
class MoreRefreshHandler extends Handler {
	final MoreTabFragment fragment;
	
	MoreRefreshHandler(MoreTabFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		fragment.loadProfile();
	}
}

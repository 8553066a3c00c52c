package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Loads the list with the current filter and page when any message arrives.
 */
class NearRefreshHandler extends Handler {
	final NearListFragment fragment;
	
	NearRefreshHandler(NearListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// reloadFlag true resets pageIndex to 0 inside loadList.
		fragment.loadList(fragment.genderFilter, fragment.pageIndex, true);
	}
}

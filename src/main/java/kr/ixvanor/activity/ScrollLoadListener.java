/*
 * Starts paging of older chat messages when the list is scrolled to its top. The activity's
 * canLoadOlder flag acts as a one-shot gate, and firstMessageId is the anchor the older page is
 * loaded before.
 */
package kr.ixvanor.activity;

import android.widget.AbsListView;

import kr.ixvanor.commonlib.Logger;

class ScrollLoadListener implements AbsListView.OnScrollListener {
	final ChatContentsViewActivity activity;

	ScrollLoadListener(ChatContentsViewActivity mActivity) {
		activity= mActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

		int count = totalItemCount - visibleItemCount;

		Logger.log("onScroll", "firstVisibleItem : " + firstVisibleItem + "   visibleItemCount  : " + visibleItemCount);

		// 목록 최상단에 닿으면 이전 메시지를 불러옴
		if(totalItemCount > 0 && firstVisibleItem == 0 && activity.canLoadOlder) {
			// Conversations with "admin" never page back, and canLoadOlder stays set for them.
			if(!activity.peerUserId.equals("admin")) {
				Logger.log("onScroll", "최상위");
				activity.loadPreviousMessages(activity.firstMessageId);
				// Clearing the flag stops repeated requests while the list stays at the top.
				activity.canLoadOlder = false;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}

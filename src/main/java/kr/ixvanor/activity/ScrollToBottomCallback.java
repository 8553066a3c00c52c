/*
 * When the soft keyboard appears, selects the last adapter row so the newest message stays in view
 * above it.
 */
package kr.ixvanor.activity;

import kr.ixvanor.commonlib.OnKeyboardShownListener;

class ScrollToBottomCallback implements OnKeyboardShownListener {

	final ChatContentsViewActivity2 activity;

	ScrollToBottomCallback(ChatContentsViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onShown() {
		activity.memoList.setSelection(activity.memoAdapter.getCount() - 1);
	}
}

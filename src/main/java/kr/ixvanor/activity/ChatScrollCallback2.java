package kr.ixvanor.activity;

import kr.ixvanor.commonlib.OnKeyboardShownListener;

/**
 * Keeps the newest message visible when the keyboard opens.
 */
class ChatScrollCallback2 implements OnKeyboardShownListener {

	final ChatContentsViewActivity activity;

	ChatScrollCallback2(ChatContentsViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShown() {
		activity.memoList.setSelection(activity.chatAdapter.getCount() - 1);
	}
}

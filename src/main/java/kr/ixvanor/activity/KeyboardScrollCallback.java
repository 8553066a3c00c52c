/*
 * Scrolls the chat list to its last adapter row whenever the keyboard is reported shown, keeping
 * the final entry in view.
 */
package kr.ixvanor.activity;

import kr.ixvanor.commonlib.OnKeyboardShownListener;

class KeyboardScrollCallback implements OnKeyboardShownListener {

	final ChatContentsViewActivity activity;

	KeyboardScrollCallback(ChatContentsViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShown() {
		activity.memoList.setSelection(activity.chatAdapter.getCount() - 1);
	}
}

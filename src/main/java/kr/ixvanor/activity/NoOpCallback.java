/*
 * Satisfies the keyboard-hidden listener interface with an empty onHidden, so hiding the keyboard
 * triggers nothing here.
 */
package kr.ixvanor.activity;

import kr.ixvanor.commonlib.OnKeyboardHiddenListener;

class NoOpCallback implements OnKeyboardHiddenListener {

	final ChatContentsViewActivity2 activity;

	NoOpCallback(ChatContentsViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onHidden() {
	}
}

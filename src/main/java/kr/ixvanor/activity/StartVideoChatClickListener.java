/*
 * Starts a video chat in "send" mode and only then dismisses requestDialog, so the chat is started
 * before the dialog closes.
 */
package kr.ixvanor.activity;

import android.view.View;

class StartVideoChatClickListener implements View.OnClickListener {

	final ChatContentsViewActivity2 activity;

	StartVideoChatClickListener(ChatContentsViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.startVideoChatActivity("", "send");
		activity.requestDialog.dismiss();
	}
}

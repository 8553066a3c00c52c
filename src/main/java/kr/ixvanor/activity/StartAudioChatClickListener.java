/*
 * Starts an audio chat in "send" mode and only then dismisses requestDialog, so the chat is
 * started before the dialog closes.
 */
package kr.ixvanor.activity;

import android.view.View;

class StartAudioChatClickListener implements View.OnClickListener {

	final ChatContentsViewActivity2 activity;

	StartAudioChatClickListener(ChatContentsViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.startAudioChatActivity("", "send");
		activity.requestDialog.dismiss();
	}
}

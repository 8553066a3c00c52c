/*
 * On click, sends a refuse_video_audio_chat user message to the dialog's peer through
 * MainActivity.getInstance(). The message carries the local nickname and member id plus two empty
 * trailing fields, and DialogAudioIng is then closed.
 */
package kr.ixvanor.activity;

import android.view.View;

import kr.ixvanor.IxvaNorApplication;

class DialogAudioIngRefuseListener implements View.OnClickListener{
	
	final DialogAudioIng dialog;

	DialogAudioIngRefuseListener(DialogAudioIng dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		MainActivity.getInstance().sendUserMessage("refuse_video_audio_chat", dialog.peerUserId, IxvaNorApplication.getNickname(), IxvaNorApplication.getMemberId(), "", "");

		dialog.finish();
	}
	
}

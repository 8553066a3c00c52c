/*
 * Handler that ignores the message content. For any message it toasts that the call ended
 * automatically because it was not accepted, then finishes DialogAudioConfirm.
 */
package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DialogAudioConfirmTimeoutHandler extends Handler {

	final DialogAudioConfirm dialog;

	DialogAudioConfirmTimeoutHandler(DialogAudioConfirm dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {

		Toast.makeText(dialog, "수락을 하지 않아 자동으로 종료되었습니다.", Toast.LENGTH_SHORT).show();

		dialog.finish();

	}

}

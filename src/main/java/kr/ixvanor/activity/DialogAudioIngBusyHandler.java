/*
 * Handler bound to the given Looper that ignores the message content. For any message it toasts
 * that the other party is unavailable and to try again later, then finishes DialogAudioIng.
 */
package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

class DialogAudioIngBusyHandler extends Handler {

	final DialogAudioIng dialog;

	DialogAudioIngBusyHandler(DialogAudioIng dialog, Looper looper) {
		super(looper);
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {

		Toast.makeText(dialog, "상대방이 부재중입니다. 추후 다시 시도해주세요", Toast.LENGTH_SHORT).show();
		dialog.finish();

	}

}

/*
 * Click listener that opens Setting2Activity with the DialogAudioConfirm activity as the Context.
 * The confirm dialog is not finished here, so it stays underneath.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

class DialogAudioConfirmSettingsListener implements View.OnClickListener{

	final DialogAudioConfirm dialog;

	DialogAudioConfirmSettingsListener(DialogAudioConfirm dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog, Setting2Activity.class);			
		dialog.startActivity(intent);
	}
	
}

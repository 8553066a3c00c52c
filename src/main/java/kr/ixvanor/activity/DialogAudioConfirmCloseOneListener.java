package kr.ixvanor.activity;

import android.view.View;

/**
 * Calls finishActivity with request code 1 on the dialog activity.
 */
class DialogAudioConfirmCloseOneListener implements View.OnClickListener{

	final DialogAudioConfirm dialog;

	DialogAudioConfirmCloseOneListener(DialogAudioConfirm dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.finishActivity(1);		
	}
	
}

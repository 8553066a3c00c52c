package kr.ixvanor.activity;

import android.view.View;

/**
 * Calls finishActivity with request code 3 on the dialog activity.
 */
class DialogAudioConfirmCloseThreeListener implements View.OnClickListener{

	final DialogAudioConfirm dialog;

	DialogAudioConfirmCloseThreeListener(DialogAudioConfirm dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.finishActivity(3);		
	}
	
}

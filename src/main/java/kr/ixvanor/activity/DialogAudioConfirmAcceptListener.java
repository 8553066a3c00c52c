/*
 * Click listener that calls finishActivity(3) on the held DialogAudioConfirm; the block and refuse
 * listeners pass 2 and 1.
 */
package kr.ixvanor.activity;

import android.view.View;

class DialogAudioConfirmAcceptListener implements View.OnClickListener{

	final DialogAudioConfirm dialog;

	DialogAudioConfirmAcceptListener(DialogAudioConfirm dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.finishActivity(3);		
	}
	
}

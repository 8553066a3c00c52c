/*
 * Click listener that calls finishActivity(1) on the held DialogAudioConfirm; the block and accept
 * listeners pass 2 and 3.
 */
package kr.ixvanor.activity;

import android.view.View;

class DialogAudioConfirmRefuseListener implements View.OnClickListener{

	final DialogAudioConfirm dialog;

	DialogAudioConfirmRefuseListener(DialogAudioConfirm dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.finishActivity(1);		
	}
	
}

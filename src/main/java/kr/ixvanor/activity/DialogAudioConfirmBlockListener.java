/*
 * Click listener that calls finishActivity(2) on the held DialogAudioConfirm; the refuse and
 * accept listeners pass 1 and 3.
 */
package kr.ixvanor.activity;

import android.view.View;

class DialogAudioConfirmBlockListener implements View.OnClickListener{

	final DialogAudioConfirm dialog;

	DialogAudioConfirmBlockListener(DialogAudioConfirm dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.finishActivity(2);		
	}
	
}

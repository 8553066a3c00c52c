/*
 * Click listener that calls finishActivity(3) on the held DialogVideoConfirm; the block and refuse
 * listeners pass 2 and 1.
 */
package kr.ixvanor.activity;

import android.view.View;

class DialogVideoConfirmAcceptListener implements View.OnClickListener{

	final DialogVideoConfirm dialog;

	DialogVideoConfirmAcceptListener(DialogVideoConfirm dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.finishActivity(3);		
	}
	
}

/*
 * Click listener that calls finishActivity(2) on the held DialogVideoConfirm; the refuse and
 * accept listeners pass 1 and 3.
 */
package kr.ixvanor.activity;

import android.view.View;

class DialogVideoConfirmBlockListener implements View.OnClickListener{

	final DialogVideoConfirm dialog;

	DialogVideoConfirmBlockListener(DialogVideoConfirm dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.finishActivity(2);		
	}
	
}

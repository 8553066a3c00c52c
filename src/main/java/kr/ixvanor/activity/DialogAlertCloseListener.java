/*
 * Click listener that finishes the DialogAlert activity it was built with, closing the alert.
 */
package kr.ixvanor.activity;

import android.view.View;

class DialogAlertCloseListener implements View.OnClickListener{

	final DialogAlert dialog;

	DialogAlertCloseListener(DialogAlert dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.finish();
	}
	
}

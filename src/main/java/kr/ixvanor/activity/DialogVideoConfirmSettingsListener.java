/*
 * Click listener that opens Setting2Activity with the DialogVideoConfirm activity as the Context.
 * The confirm dialog is not finished here, so it stays underneath.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

class DialogVideoConfirmSettingsListener implements View.OnClickListener{

	final DialogVideoConfirm dialog;

	DialogVideoConfirmSettingsListener(DialogVideoConfirm dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog, Setting2Activity.class);			
		dialog.startActivity(intent);
	}
	
}

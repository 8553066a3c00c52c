/*
 * Logs each dialog dismissal and clears the activity's requestDialog reference.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

import kr.ixvanor.commonlib.Logger;

class AudioRequestDialogDismissListener implements DialogInterface.OnDismissListener {
	final MainActivity activity;

	AudioRequestDialogDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Logger.log("dlg", "setOnDismissListener ");
		// The video listener clears this same field, so dismissing either dialog leaves it null.
		activity.requestDialog = null;
	}
}

/*
 * Logs each dismissal under the "dlg" tag and clears the activity's requestDialog reference, the
 * same field the audio listener clears.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

import kr.ixvanor.commonlib.Logger;

class VideoRequestDialogDismissListener implements DialogInterface.OnDismissListener {
	final MainActivity activity;

	VideoRequestDialogDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Logger.log("dlg", "setOnDismissListener ");
		activity.requestDialog = null;
	}
}

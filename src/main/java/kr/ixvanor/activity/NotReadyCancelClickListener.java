/*
 * Closes the activity's notReadyDialog when the cancel view is clicked.
 */
package kr.ixvanor.activity;

import android.view.View;

class NotReadyCancelClickListener implements View.OnClickListener {
	final MainActivity activity;

	NotReadyCancelClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Needs notReadyDialog to be non-null at click time.
		activity.notReadyDialog.dismiss();
	}
}

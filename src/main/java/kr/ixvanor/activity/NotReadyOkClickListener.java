/*
 * Closes the activity's notReadyDialog on click, exactly like the cancel handler, with no other
 * action.
 */
package kr.ixvanor.activity;

import android.view.View;

class NotReadyOkClickListener implements View.OnClickListener {
	final MainActivity activity;

	NotReadyOkClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.notReadyDialog.dismiss();
	}
}

/*
 * Closes the activity's alertDialog when the attached view is clicked, without touching any other
 * state.
 */
package kr.ixvanor.activity;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {

	final ChatContentsViewActivity2 activity;

	CloseDialogClickListener(ChatContentsViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.alertDialog.dismiss();
	}
}

/*
 * Closes the activity's alertDialog when the attached view is clicked, without touching any other
 * state.
 */
package kr.ixvanor.activity;

import android.view.View;

class CloseDialogClickListener2 implements View.OnClickListener {

	final ChatContentsViewActivity2 activity;

	CloseDialogClickListener2(ChatContentsViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.alertDialog.dismiss();
	}
}

package kr.ixvanor.activity;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final MainActivity activity;

	DialogDismissClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestDialog.dismiss();
	}
}

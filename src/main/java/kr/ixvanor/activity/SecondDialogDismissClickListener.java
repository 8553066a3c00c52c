package kr.ixvanor.activity;

import android.view.View;

class SecondDialogDismissClickListener implements View.OnClickListener {
	final MainActivity activity;

	SecondDialogDismissClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.notReadyDialog.dismiss();
	}
}

package kr.ixvanor.activity;

import android.view.View;

class SecondDialogCancelClickListener implements View.OnClickListener {
	final MainActivity activity;

	SecondDialogCancelClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.notReadyDialog.dismiss();
	}
}

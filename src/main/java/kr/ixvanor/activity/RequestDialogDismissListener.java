package kr.ixvanor.activity;

import android.content.DialogInterface;

import kr.ixvanor.commonlib.Logger;

class RequestDialogDismissListener implements DialogInterface.OnDismissListener {
	final MainActivity activity;

	RequestDialogDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Logger.log("dlg", "setOnDismissListener ");
		activity.requestDialog = null;
	}
}

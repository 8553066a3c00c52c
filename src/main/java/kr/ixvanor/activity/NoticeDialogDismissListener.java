package kr.ixvanor.activity;

import android.content.DialogInterface;

import kr.ixvanor.commonlib.Logger;

class NoticeDialogDismissListener implements DialogInterface.OnDismissListener {
	final MainActivity activity;

	NoticeDialogDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Logger.log("dlg", "setOnDismissListener ");
		activity.requestDialog = null;
	}
}

/*
 * Clears the activity's requestDialog reference whenever a dialog this listener is set on is
 * dismissed, logging the event first.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

import kr.ixvanor.commonlib.Logger;

class DialogDismissListener2 implements DialogInterface.OnDismissListener {
	final ChatContentsViewActivity activity;

	DialogDismissListener2(ChatContentsViewActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Logger.log("dlg", "setOnDismissListener ");
		activity.requestDialog = null;
	}
}

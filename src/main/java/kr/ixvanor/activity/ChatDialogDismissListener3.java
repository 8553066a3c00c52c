/*
 * Clears the activity's requestDialog field when the dialog closes, so the activity no longer
 * holds the dismissed dialog; the log call only records the event.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

import kr.ixvanor.commonlib.Logger;

class ChatDialogDismissListener3 implements DialogInterface.OnDismissListener {

	final ChatContentsViewActivity2 activity;

	ChatDialogDismissListener3(ChatContentsViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Logger.log("dlg", "setOnDismissListener ");
		activity.requestDialog = null;
	}
}

/*
 * Dialog button handler that closes the chat screen whichever button was pressed, because the
 * which argument is ignored.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

class FinishOnClickListener  implements DialogInterface.OnClickListener{
	final ChatContentsViewActivity2 activity;

	FinishOnClickListener(ChatContentsViewActivity2 mActivity) {
		activity = mActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

package kr.ixvanor.activity;

import android.content.DialogInterface;

// 알림팝업 버튼 리스너 클래스
class DismissDialogListener implements DialogInterface.OnClickListener {
	/**
	 * Kept only to match the other listeners; onClick never uses it.
	 */
	final MainActivity activity;

	DismissDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The dialog closes on its own after the click.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}

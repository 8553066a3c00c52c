package kr.ixvanor.activity;

import android.content.DialogInterface;

// 알림팝업 취소버튼 리스너 클래스
class CancelDialogListener implements DialogInterface.OnClickListener {
	/**
	 * Kept only to match the other listeners; onClick never uses it.
	 */
	final NearListFragment fragment;
	
	CancelDialogListener(NearListFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * The dialog closes on its own after the click.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}

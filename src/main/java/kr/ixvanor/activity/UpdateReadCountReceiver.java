package kr.ixvanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 탭 안 읽은 쪽지 숫자 업데이트 브로드 캐스트 리시버
class UpdateReadCountReceiver extends BroadcastReceiver {
	/**
	 * Used only to trigger a refresh on the owning fragment.
	 */
	final MainTabsFragment fragment;

	UpdateReadCountReceiver(MainTabsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The action must match the sender's string exactly; an intent with no action would throw
		// here.
		if (action.equals("talkntalkkr.ixvanor.update_read_count")) {
			// 읽음 처리된 쪽지에 대한 숫자 업데이트
			fragment.requestUnreadCount();
		}
	}
}

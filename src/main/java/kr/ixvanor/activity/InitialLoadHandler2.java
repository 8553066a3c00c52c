package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Performs the delayed first load that onResume schedules, with newSet true.
 */
class InitialLoadHandler2 extends Handler {
    final CommunityFragment fragment;

    InitialLoadHandler2(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.loadList(fragment.category, fragment.pageIndex, true);
    }
}

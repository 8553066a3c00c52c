/*
 * Runs the first list load when the delayed message from CommunityFragment's first onResume
 * arrives, loading the current category as a new set.
 */
package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;

class CommunityInitialLoadHandler extends Handler {
    final CommunityFragment fragment;

    CommunityInitialLoadHandler(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.loadList(fragment.category, fragment.pageIndex, true);
    }
}

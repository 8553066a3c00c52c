/*
 * Runs loadChatRooms on the fragment when its message arrives. onResume posts one 500 ms after
 * first setup.
 */
package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;

class InitialLoadHandler extends Handler {
    final ChatRoomListFragment fragment;

    InitialLoadHandler(
            ChatRoomListFragment fragment
    ) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.loadChatRooms();
    }
}

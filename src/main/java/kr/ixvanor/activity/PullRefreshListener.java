/*
 * Reloads the rooms on a pull gesture. RoomListLoadCallback turns the refresh indicator off when
 * the reply arrives.
 */
package kr.ixvanor.activity;

import com.baoyz.widget.PullRefreshLayout;

class PullRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final ChatRoomListFragment fragment;

    PullRefreshListener(
            ChatRoomListFragment fragment
    ) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadChatRooms();
    }
}

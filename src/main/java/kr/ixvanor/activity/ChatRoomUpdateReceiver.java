package kr.ixvanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the chat room list when a room changes (new message, room left or unlinked).
 */
class ChatRoomUpdateReceiver extends BroadcastReceiver {
    final ChatRoomListFragment fragment;

    ChatRoomUpdateReceiver(ChatRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction must not be null. Both actions lead to the same reload; any other action is
        // ignored.
        if (intent.getAction().equals("talkntalkkr.ixvanor.update_chat_room_list")
                || intent.getAction().equals("talkntalkkr.ixvanor.unlink_chatroom")) {
            fragment.refreshList();
        }
    }
}

/*
 * Re-enables the chat room list when its delayed message arrives, undoing the setEnabled(false)
 * that ChatRoomItemClickListener makes on each tap.
 */
package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;

class ListEnableHandler extends Handler {
    final ChatRoomItemClickListener itemClickListener;

    ListEnableHandler(
            ChatRoomItemClickListener itemClickListener
    ) {
        this.itemClickListener = itemClickListener;
    }
    @Override
    public void handleMessage(Message msg) {
        itemClickListener.fragment.chatRoomList.setEnabled(true);
    }
}

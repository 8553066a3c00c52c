package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the chat screen's distance, point panel, messages and point balance in that order.
 */
class ChatRefreshHandler extends Handler {
    final ChatContentsAgeCallback owner;

    ChatRefreshHandler(ChatContentsAgeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.activity.loadDistance();
        owner.activity.loadPointInfo();
        // Passes the activity's current message count with true.
        owner.activity.refreshMessages(owner.activity.lastMessageId, true);
        owner.activity.refreshMyPoint(false);
    }
}

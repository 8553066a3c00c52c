/*
 * Reloads the notices whenever any message reaches this handler; the message content is ignored.
 */
package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;

class NoticeHandler extends Handler {
    final NoticeActivity activity;

    NoticeHandler(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loadNotices();
    }
}

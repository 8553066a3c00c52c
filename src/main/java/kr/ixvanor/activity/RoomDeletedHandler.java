/*
 * Opens DialogAlert with a fixed Korean notice that the peer deleted the room and the chat ended,
 * for every message delivered to it; the message's contents are ignored.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 메시지를 받으면 상대방이 채팅방을 삭제했음을 사용자에게 알리는 DialogAlert를 표시하는 핸들러.
 */
class RoomDeletedHandler extends Handler {
    final ChatContentsViewActivity activity;

    RoomDeletedHandler(ChatContentsViewActivity activity) {
        // The no-argument constructor binds the handler to the looper of the thread that creates
        // it.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent(activity.context, DialogAlert.class);
        intent.putExtra("text", "상대방이 해당 채팅방을 삭제하여, 채팅이 종료되었습니다.");
        activity.startActivity(intent);
    }
};

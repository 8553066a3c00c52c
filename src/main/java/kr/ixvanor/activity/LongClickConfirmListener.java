/*
 * After the user confirms the long-press dialog, sends the request to leave the chat with the
 * room's peer. LeaveRoomResultCallback reloads the list if the server reports success.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.list.ChatRoom;

class LongClickConfirmListener
        implements DialogInterface.OnClickListener {
    final ChatRoomLongClickListener longClickListener;
    /**
     * The room chosen at long-press time; only its peer user id goes into the request.
     */
    final ChatRoom item;

    LongClickConfirmListener(
            ChatRoomLongClickListener longClickListener,
            ChatRoom item
    ) {
        this.longClickListener = longClickListener;
        this.item = item;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ApiClient(longClickListener.fragment.context, longClickListener.fragment.getResources().getString(R.string.waitingloagding)).
                leaveChatRoom(
                        longClickListener.fragment.myUserId, item.getPeerUserId(),
                        new LeaveRoomResultCallback(this)
                );
    }

}

/*
 * Asks for confirmation before leaving a chat room on long press. The OK button gets a
 * LongClickConfirmListener holding the pressed ChatRoom, which sends the leave request; Cancel
 * does nothing.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.talkntalk.R;

import kr.ixvanor.list.ChatRoom;

class ChatRoomLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final ChatRoomListFragment fragment;

    ChatRoomLongClickListener(
            ChatRoomListFragment fragment
    ) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The room is captured now, so OK acts on this row's room even if the adapter is reloaded
        // while the dialog is open.
        ChatRoom room = (ChatRoom) fragment.roomAdapter.getItem(position);
        new AlertDialog.Builder(fragment.context, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(fragment.getResources().getString(R.string.menu_go_memo_room_out))
                .setMessage(fragment.getResources().getString(R.string.ask_memo_room_out))
                .setPositiveButton(
                        fragment.getResources().getString(R.string.ok),
                        new LongClickConfirmListener(this, room)
                )
                .setNegativeButton(
                        fragment.getResources().getString(R.string.cancel),
                        new LongClickCancelListener(this)
                )
                .show();


        // Returning true consumes the long press, so the context menu registered on the list is
        // not shown for it.
        return true;
    }
}

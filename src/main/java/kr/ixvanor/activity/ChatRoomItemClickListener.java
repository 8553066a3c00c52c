/*
 * Opens the one-to-one chat screen for a tapped room. It marks the row read, then disables the
 * list. It passes both users' ids, nicknames and details plus the room's ulike value as extras.
 * ListEnableHandler turns the list back on 500 ms later.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.list.ChatRoom;

class ChatRoomItemClickListener implements AdapterView.OnItemClickListener {
    final ChatRoomListFragment fragment;

    ChatRoomItemClickListener(
            ChatRoomListFragment fragment
    ) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is marked read before the room is fetched, so the adapter shows it read even if
        // starting the activity fails.
        fragment.roomAdapter.markRead(position);

        // Disabled so that more taps are ignored while the chat screen starts; ListEnableHandler
        // undoes this.
        fragment.chatRoomList.setEnabled(false);
        ChatRoom room = (ChatRoom) fragment.roomAdapter.getItem(position);
        Intent intent;
        intent = new Intent(fragment.context, ChatContentsViewActivity.class);
        // With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task receives the
        // intent instead of a second one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("myuserid",         fragment.myUserId);
        intent.putExtra("peeruserid",       room.getPeerUserId());
        intent.putExtra("peernickname",     room.getPeerNickname());
        intent.putExtra("peerprofileimgurl", room.getPeerProfileImgUrl());

        intent.putExtra("mynickname",       IxvaNorApplication.getNickname());
        intent.putExtra("mylocation",       IxvaNorApplication.getLocation());

        intent.putExtra("ulike",            room.getUlike());

        fragment.startActivity(intent);

        // 0.5초 뒤에 리스트 터치 활성화
        new ListEnableHandler(this).sendEmptyMessageDelayed(0, 500);
    }
}

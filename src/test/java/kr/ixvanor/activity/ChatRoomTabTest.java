/*
 * Sets up the chat rooms tab for a member who has messages from two peers: three from peerA and
 * one from peerB. The tests then read the room list and the unread badge, open a room, and
 * exercise the read-all, leave-one and leave-all confirmations. Each one waits on the asynchronous
 * list with idleUntil.
 */
package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;

import com.talkntalk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.list.ChatRoom;

/** Job 8: the chat rooms tab lists the member's rooms with the server's unread counts. */
public class ChatRoomTabTest extends MainTabTestBase {

    void send(String from, String to, String text) throws Exception {
        post("chatProc.php", "type", "send", "id", from, "peer_id", to, "kind", "text", "pay_type", "no", "content", text);
    }

    ChatRoomListFragment openRooms() throws Exception {
        member("peerA", "첫째", "f");
        member("peerB", "둘째", "f");
        openMain("방주인", false);
        String me = IxvaNorApplication.getMemberId();
        send("peerA", me, "하나");
        send("peerA", me, "둘");
        send("peerA", me, "셋");
        send("peerB", me, "넷");
        // Index 3 is the tab that holds ChatRoomListFragment; the list loads asynchronously, hence
        // the wait for two rooms.
        ChatRoomListFragment rooms = selectTab(3);
        idleUntil(() -> rooms.roomAdapter.getCount() == 2);
        return rooms;
    }

    @Test
    public void listsRoomsWithUnreadCountsAndOpensOne() throws Exception {
        ChatRoomListFragment rooms = openRooms();
        // peerB sent last, so its room is listed first.
        ChatRoom latest = (ChatRoom) rooms.roomAdapter.getItem(0);
        assertEquals("peerB", latest.getPeerUserId());
        assertEquals("1", latest.getReadCount());
        assertEquals("3", ((ChatRoom) rooms.roomAdapter.getItem(1)).getReadCount());
        // The badge shows the sum of the rooms' unread counts, 1 + 3 = 4.
        idleUntil(() -> "4".contentEquals(MainTabsFragment.unreadBadge.getText()));
        assertEquals(View.VISIBLE, MainTabsFragment.unreadBadge.getVisibility());
        // Other tabs' view changes leave the badge alone.
        selectTab(2);
        main.findViewById(R.id.bt_List).performClick();
        assertEquals("4", MainTabsFragment.unreadBadge.getText().toString());
        selectTab(3);

        // Position 1 is peerA's room.
        rooms.chatRoomList.performItemClick(null, 1, 1);
        assertEquals("peerA", startedActivity(main, ChatContentsViewActivity.class).getStringExtra("peeruserid"));
    }

    @Test
    public void readAllLeaveOneAndLeaveAll() throws Exception {
        ChatRoomListFragment rooms = openRooms();

        main.findViewById(R.id.btn_read_all).performClick();
        confirm();
        idleUntil(() -> "0".equals(((ChatRoom) rooms.roomAdapter.getItem(1)).getReadCount()));
        idleUntil(() -> MainTabsFragment.unreadBadge.getVisibility() == View.INVISIBLE);

        // The long press on position 0 removes peerB's room, which leaves peerA's room alone in
        // the list.
        rooms.chatRoomList.getOnItemLongClickListener().onItemLongClick(rooms.chatRoomList, null, 0, 0);
        confirm();
        idleUntil(() -> rooms.roomAdapter.getCount() == 1);
        assertEquals("peerA", ((ChatRoom) rooms.roomAdapter.getItem(0)).getPeerUserId());

        main.findViewById(R.id.btn_delete_all).performClick();
        confirm();
        idleUntil(() -> rooms.roomAdapter.getCount() == 0);
        // A fresh reload from the server, followed by a wait, shows that the rooms are gone on the
        // server as well as in the adapter.
        rooms.refreshList();
        idleFor(1000);
        assertEquals(0, rooms.roomAdapter.getCount());
    }

    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}

/*
 * Drives ChatContentsViewActivity against the server while the peer's side is played through
 * direct requests such as peerSays and post. The helpers read the visible text and the read marker
 * of each row by inflating it fresh from the adapter. The tests check sending and paying, local
 * and server refusals, paging and push refreshes, gifts, opening from a notification, and the room
 * menu. Server balances are read before and after each action to check the charges.
 */
package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talkntalk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.list.ChatMessage;

/** Jobs 10 and 22: the chat room (ChatContentsViewActivity) against the stand-in, the peer on its side. */
public class ChatRoomTest extends ChatTestBase {

    /** The text a row shows (mine or the peer's). */
    static String row(ChatContentsViewActivity room, int position) {
        // A null convertView makes the adapter build a new row, so what it shows reflects the
        // current item.
        View row = room.chatAdapter.getView(position, null, room.memoList);
        TextView mine = row.findViewById(R.id.my_chat_content);
        TextView peers = row.findViewById(R.id.peer_chat_content);
        return (mine.getVisibility() == View.VISIBLE ? mine : peers).getText().toString();
    }

    static String lastRow(ChatContentsViewActivity room) {
        // With an empty adapter the position would be -1; callers use it only after a row exists.
        return row(room, room.chatAdapter.getCount() - 1);
    }

    static int readMarker(ChatContentsViewActivity room, int position) {
        return room.chatAdapter.getView(position, null, room.memoList).findViewById(R.id.read_show).getVisibility();
    }

    /**
     * The text is set before the click because the send button reads it from the input field.
     */
    static void send(ChatContentsViewActivity room, String text) {
        ((EditText) room.findViewById(R.id.edit_intput_content)).setText(text);
        room.findViewById(R.id.btn_write_complete).performClick();
    }

    @Test
    public void replyIsStoredListedPushedAndPaid() throws Exception {
        signUp("김수지", true);
        String me = IxvaNorApplication.getMemberId();
        peer("man1", "철수", "m");
        peerSays("man1", "안녕하세요", "wait");
        long manBefore = server.data().getPoint("man1"), meBefore = server.data().getPoint(me);

        ChatContentsViewActivity room = openRoom("man1", "철수");
        assertEquals("안녕하세요", lastRow(room));
        // This drains the pushes queued so far for man1, so the later check sees only the reply's
        // push.
        server.takePushes("man1");

        send(room, "반가워요");
        // The balance changes asynchronously after the row appears, so the wait covers both.
        idleUntil(() -> room.chatAdapter.getCount() == 2 && server.data().getPoint(me) != meBefore);

        assertEquals("반가워요", lastRow(room));
        assertTrue(storedFor("man1").contains("반가워요"));
        assertEquals("send_chat_contents", types(server.takePushes("man1")));
        // The man's waiting message is paid once she answers: price_chat from him, reward_chat % to her.
        assertEquals(manBefore - 30, server.data().getPoint("man1"));
        // Of the 30 charged to him, 15 is credited to her.
        assertEquals(meBefore + 15, server.data().getPoint(me));
    }

    @Test
    public void refusedSendsStoreNothing() throws Exception {
        signUp("이민수", false);
        String me = IxvaNorApplication.getMemberId();
        peer("girl1", "영희", "f");
        ChatContentsViewActivity room = openRoom("girl1", "영희");

        // An empty message is refused on the device with a toast, before any request.
        send(room, "");
        assertEquals(room.getString(R.string.send_memo_input_content), ShadowToast.getTextOfLatestToast());

        // Too few points for a man's message to a woman: the charge dialog.
        server.data().setPoint(me, 0);
        send(room, "안녕");
        idleUntil(() -> startedActivity(room, DialogCharge.class) != null);

        // The peer blocked him: refused with its message.
        server.data().setPoint(me, 300);
        post("friendProc.php", "type", "block", "id", "girl1", "peer_id", me);
        send(room, "안녕");
        idleUntil(() -> "상대방이 차단하여 메시지를 보낼 수 없습니다".equals(ShadowToast.getTextOfLatestToast()));

        // None of the three refused attempts reached the list or the server.
        assertEquals(0, room.chatAdapter.getCount());
        assertEquals("[]", storedFor("girl1"));
    }

    @Test
    public void earlierMessagesLoadAtTheTopAndPeerPushesRefreshTheRoom() throws Exception {
        signUp("김수지", true);
        String me = IxvaNorApplication.getMemberId();
        peer("man1", "철수", "m");
        for (int i = 1; i <= 25; i++) {
            peerSays("man1", "메시지" + i, "no");
        }
        ChatContentsViewActivity room = openRoom("man1", "철수");
        // Only the latest 20 of the 25 messages load at first, so row 0 is the sixth message.
        assertEquals(20, room.chatAdapter.getCount());
        assertEquals("메시지6", row(room, 0));

        // Scrolled to the top: the five earlier ones come in front.
        shadowOf(room.memoList).getOnScrollListener().onScroll(room.memoList, 0, 5, 20);
        idleUntil(() -> room.chatAdapter.getCount() == 25);
        assertEquals("메시지1", row(room, 0));

        // My message shows the "1" marker until the peer's read push arrives.
        send(room, "읽었어요?");
        idleUntil(() -> room.chatAdapter.getCount() == 26);
        assertEquals(View.VISIBLE, readMarker(room, 25));
        // The peer reads the conversation on the server first; only then is the read push sent.
        post("chatProc.php", "type", "get_chat", "id", "man1", "peer_id", me, "kind", "after", "first_ind", "0", "last_ind", "0");
        post("fcmProc.php", "type", "peer_read_chat", "friendUserId", me, "calluserid", "man1", "callnickname", "%EC%B2%A0%EC%88%98");
        // deliverPushes returns what it handed over, and that must be the single read push.
        assertEquals("peer_read_chat", types(deliverPushes(me)));
        idleUntil(() -> readMarker(room, 25) == View.INVISIBLE);

        // The peer's message push while the room is open: the new message is listed.
        peerSays("man1", "네 읽었어요", "no");
        post("fcmProc.php", "type", "send_chat_contents", "friendUserId", me, "calluserid", "man1", "callnickname", "%EC%B2%A0%EC%88%98");
        deliverPushes(me);
        idleUntil(() -> room.chatAdapter.getCount() == 27);
        assertEquals("네 읽었어요", lastRow(room));
    }

    @Test
    public void giftGoesThroughGiftPointAndShowsInTheRoom() throws Exception {
        signUp("이민수", false);
        String me = IxvaNorApplication.getMemberId();
        peer("girl1", "영희", "f");
        server.data().setPoint(me, 1500);
        ChatContentsViewActivity room = openRoom("girl1", "영희");
        server.takePushes("girl1");

        room.findViewById(R.id.tv_QuickGift).performClick();
        Intent open = nextForResult(room, GiftPointActivity.class.getName());
        GiftPointActivity gift = Robolectric.buildActivity(GiftPointActivity.class, open).setup().get();
        // The gift options load asynchronously, so the test waits for more than one radio child
        // before choosing.
        idleUntil(() -> ((RadioGroup) gift.findViewById(R.id.group_point)).getChildCount() > 1);
        gift.findViewById(R.id.btn_gift_point).performClick();
        idleUntil(gift::isFinishing);
        // The gift screen's result code and intent are passed back to the room, as the platform
        // would return them.
        shadowOf(room).receiveResult(open, shadowOf(gift).getResultCode(), shadowOf(gift).getResultIntent());

        idleUntil(() -> room.chatAdapter.getCount() == 1);
        assertEquals("gift_send", ((ChatMessage) room.chatAdapter.getItem(0)).getKind());
        assertEquals(1500 - 1000, server.data().getPoint(me));
        // She started with 300 points and received the 1000-point gift.
        assertEquals(300 + 1000, server.data().getPoint("girl1"));
        List<Map<String, String>> pushes = new ArrayList<>();
        // addAll returns true only when new pushes arrived, so the test keeps polling and
        // collecting until a point_working push appears.
        idleUntil(() -> pushes.addAll(server.takePushes("girl1")) && types(pushes).contains("point_working"));
        // The nickname in the push is URL-encoded and is decoded before the comparison.
        assertEquals("이민수", URLDecoder.decode(pushes.get(pushes.size() - 1).get("callnickname"), "UTF-8"));
    }

    @Test
    public void notificationOpensTheRoom() throws Exception {
        signUp("김수지", true);
        String me = IxvaNorApplication.getMemberId();
        peer("man1", "철수", "m");
        peerSays("man1", "저녁 먹었어요?", "no");
        post("fcmProc.php", "type", "send_chat_contents", "friendUserId", me, "calluserid", "man1", "callnickname", "%EC%B2%A0%EC%88%98");

        // The app is in the background: a notification, whose tap logs in and opens the room.
        deliverPushes(me, new ComponentName("com.android.launcher", "com.android.launcher.Launcher"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(nm).getNotification("철수".hashCode()).contentIntent).getSavedIntent();
        // The tap intent is fed to LoginActivity, which logs in and then starts the room with the
        // tap's extras.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, tap).setup().get();
        idleUntil(() -> startedActivity(login, ChatContentsViewActivity.class) != null);
        ChatContentsViewActivity room = Robolectric.buildActivity(ChatContentsViewActivity.class,
                startedActivity(login, ChatContentsViewActivity.class)).setup().get();
        idleUntil(() -> room.chatAdapter.getCount() == 1);

        assertEquals("철수", ((TextView) room.findViewById(R.id.tv_Name)).getText().toString());
        assertEquals("저녁 먹었어요?", lastRow(room));
    }

    @Test
    public void roomMenu() throws Exception {
        signUp("이민수", false);
        String me = IxvaNorApplication.getMemberId();
        peer("girl1", "영희", "f");
        peerSays("girl1", "안녕", "no");
        ChatContentsViewActivity room = openRoom("girl1", "영희");

        // The first call adds her as a friend, and the second reports that she is already a
        // friend.
        room.onClickAddFriend(null);
        idleUntil(() -> room.getString(R.string.add_friend_success).equals(ShadowToast.getTextOfLatestToast()));
        room.onClickAddFriend(null);
        idleUntil(() -> room.getString(R.string.add_friend_alreaay).equals(ShadowToast.getTextOfLatestToast()));

        room.onClickCharge(null);
        assertNotNull(startedActivity(room, PayInAppActivity.class));

        // Report: ReportUserActivity sends what was typed.
        room.findViewById(R.id.tv_Report).performClick();
        Intent report = startedActivity(room, ReportUserActivity.class);
        ReportUserActivity reporting = Robolectric.buildActivity(ReportUserActivity.class, report).setup().get();
        // With the field still empty, the report is refused with a toast and nothing is sent.
        reporting.onClickReportUser(null);
        assertEquals(reporting.getString(R.string.intput_content), ShadowToast.getTextOfLatestToast());
        ((EditText) reporting.findViewById(R.id.edit_report_content)).setText("욕설을 했어요");
        reporting.onClickReportUser(null);
        idleUntil(reporting::isFinishing);
        JSONObject stored = server.data().getReports().get(0);
        assertEquals("girl1", stored.getString("report_id"));
        assertEquals("욕설을 했어요", stored.getString("content"));

        // Block: confirmed, the room closes and her messages are refused from then on.
        room.findViewById(R.id.tv_Block).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(room::isFinishing);
        // After the block, the server refuses her messages with result userblock.
        assertEquals("userblock", post("chatProc.php", "type", "send", "id", "girl1", "peer_id", me, "kind", "text",
                "pay_type", "no", "content", "hi").getString("result"));

        // Leave: a second room closes with no request.
        ChatContentsViewActivity again = openRoom("girl1", "영희");
        // This room is opened after the block, and leaving it finishes the room at once.
        again.onClickChatRoomOut(null);
        assertTrue(again.isFinishing());
    }
}

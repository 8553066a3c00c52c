/*
 * Drives DialogSendTalk, the paid first message, built with the same extras the member lists pass.
 * send fills the text, taps send and returns the dialog so each test can wait on it or inspect
 * what it started. One test checks the charge on both sides and the push. The other covers empty
 * text, a balance below the price and a block by the peer, and checks that none of them stores a
 * message, moves points or pushes.
 */
package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.talkntalk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import kr.ixvanor.IxvaNorApplication;

/** Job 11: the paid first message (DialogSendTalk), as the lists open it with the server's price_msg. */
public class DialogSendTalkTest extends ChatTestBase {

    static DialogSendTalk send(String peerId, String text) {
        // The point extra of "50" is the price this screen charges, and targetId is the peer the
        // message goes to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogSendTalk.class).putExtra("myId", IxvaNorApplication.getMemberId())
                .putExtra("targetId", peerId).putExtra("targetNickName", "영희").putExtra("targetSex", "f").putExtra("targetAge", "30")
                .putExtra("point", "50").putExtra("distance", "1.5");
        DialogSendTalk dialog = Robolectric.buildActivity(DialogSendTalk.class, intent).setup().get();
        ((EditText) dialog.findViewById(R.id.et_Msg)).setText(text);
        dialog.findViewById(R.id.tv_Send).performClick();
        return dialog;
    }

    @Test
    public void firstMessageIsPaidStoredAndPushed() throws Exception {
        // A new member starts with 300 points on the server, which the balance checks below count
        // from.
        signUp("이민수", false);
        String me = IxvaNorApplication.getMemberId();
        peer("girl1", "영희", "f");

        // The dialog sends asynchronously, so the test waits for it to finish before reading the
        // server.
        DialogSendTalk dialog = send("girl1", "처음 인사드려요");
        idleUntil(dialog::isFinishing);

        assertEquals("쪽지가 전송되었습니다.\n 채팅방에서 대화를 나누어보세요.", ShadowToast.getTextOfLatestToast());
        assertTrue(storedFor("girl1").contains("처음 인사드려요"));
        // Taking the pushes also empties them, so only this send's chat_msg is counted.
        assertEquals("chat_msg", types(server.takePushes("girl1")));
        // price_msg from the sender, reward_chat % of it to the receiver.
        assertEquals(300 - 50, server.data().getPoint(me));
        assertEquals("250", IxvaNorApplication.getPoint());
        // The receiver gains 25 of the 50 charged, so the reward_chat share here is half of
        // price_msg.
        assertEquals(300 + 25, server.data().getPoint("girl1"));
    }

    @Test
    public void tooFewPointsEmptyTextOrABlockSendNothing() throws Exception {
        signUp("이민수", false);
        String me = IxvaNorApplication.getMemberId();
        peer("girl1", "영희", "f");

        // Empty text is refused before any request, with a toast asking for content.
        send("girl1", "");
        assertEquals("쪽지 내용을 입력해주세요.", ShadowToast.getTextOfLatestToast());

        IxvaNorApplication.setPoint("40");
        // An app balance of 40 is below the price of 50, so the dialog finishes at once and opens
        // DialogCharge without asking the server.
        DialogSendTalk poor = send("girl1", "안녕");
        assertTrue(poor.isFinishing());
        assertTrue(startedActivity(poor, DialogCharge.class) != null);

        IxvaNorApplication.setPoint("300");
        // girl1 blocks the member through a direct request, so the next send is refused by the
        // server, not by the app.
        post("friendProc.php", "type", "block", "id", "girl1", "peer_id", me);
        DialogSendTalk blocked = send("girl1", "안녕");
        idleUntil(blocked::isFinishing);
        assertEquals("상대방이 차단하여 메시지를 보낼 수 없습니다", ShadowToast.getTextOfLatestToast());

        // After all three attempts nothing is stored, the server balance is still 300 and girl1
        // has no push.
        assertEquals("[]", storedFor("girl1"));
        assertEquals(300, server.data().getPoint(me));
        assertEquals(0, server.takePushes("girl1").size());
    }
}

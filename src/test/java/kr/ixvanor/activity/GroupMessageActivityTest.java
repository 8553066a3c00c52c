/*
 * Drives GroupMessageActivity, which messages the members the server picks and charges
 * price_group_msg for each of them. send waits until the screen has its price and shows the server
 * balance, then picks a target and women only, types the text and taps send. One test checks that
 * only the women get the message and a push, and the total charge. The other checks that empty
 * text and a short balance send nothing.
 */
package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import com.talkntalk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import kr.ixvanor.IxvaNorApplication;

/** Job 12: a message to the members the server picks (pointProc group_msg), for its price. */
public class GroupMessageActivityTest extends ChatTestBase {

    GroupMessageActivity send(String text) {
        GroupMessageActivity activity = Robolectric.buildActivity(GroupMessageActivity.class).setup().get();
        // The expected text is the server balance formatted the way the screen formats it.
        String balance = activity.pointFormat.format(server.data().getPoint(IxvaNorApplication.getMemberId()));
        // Tapping before requiredPoint and the balance have loaded would check the send against
        // values that are not there yet.
        idleUntil(() -> activity.requiredPoint > 0 && balance.equals(activity.pointView.getText().toString()));
        ((RadioButton) activity.findViewById(R.id.rb_Target2)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.rb_TargetFemale)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_Message)).setText(text);
        // The checks run on the click, so refusals show at once as toasts.
        activity.findViewById(R.id.tv_Send).performClick();
        return activity;
    }

    @Test
    public void messageGoesToTheChosenMembersForItsPrice() throws Exception {
        signUp("이민수", false);
        String me = IxvaNorApplication.getMemberId();
        peer("girl1", "영희", "f");
        peer("girl2", "지영", "f");
        peer("man2", "영수", "m");

        GroupMessageActivity activity = send("다들 안녕하세요");
        // The result is shown by starting DialogAlert, whose text gives the count of members
        // reached.
        idleUntil(() -> startedActivity(activity, DialogAlert.class) != null);

        assertEquals("2명에게 메시지를 보냈습니다.", startedActivity(activity, DialogAlert.class).getStringExtra("text"));
        for (String girl : new String[] {"girl1", "girl2"}) {
            assertTrue(storedFor(girl).contains("다들 안녕하세요"));
            // Each woman gets exactly one push. The man is left out by the women-only choice.
            assertEquals("send_chat_contents", types(server.takePushes(girl)));
        }
        assertEquals("[]", storedFor("man2"));
        // price_group_msg for each member it went to.
        assertEquals(300 - 2 * 5, server.data().getPoint(me));
    }

    @Test
    public void emptyTextOrTooFewPointsSendNothing() throws Exception {
        signUp("이민수", false);
        String me = IxvaNorApplication.getMemberId();
        peer("girl1", "영희", "f");

        send("");
        assertEquals("전송 메시지를 입력해주세요.", ShadowToast.getTextOfLatestToast());

        // The screen asks price_group_msg for each of 40 members.
        server.data().setPoint(me, 199);
        // 40 members at 5 points each need 200, so a balance of 199 is one short.
        send("안녕하세요");
        assertEquals("보유한 포인트가 부족합니다.", ShadowToast.getTextOfLatestToast());

        // The pause gives any stray request time to land before the server is checked.
        idleFor(300);
        assertEquals("[]", storedFor("girl1"));
        assertEquals(199, server.data().getPoint(me));
    }
}

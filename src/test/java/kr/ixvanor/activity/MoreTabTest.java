/*
 * Drives the More tab, the fifth page of the main pager, after signing up through the form. One
 * test checks the profile card of a 25-year-old woman and that six buttons open their screens; the
 * other checks that attendance credits 20 points only once a day and that a man's first button
 * opens the point screen.
 */
package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.talkntalk.R;

import org.junit.Test;

import kr.ixvanor.IxvaNorApplication;

/** Job 9: the More tab shows the profile card and each button opens its screen. */
public class MoreTabTest extends MainTabTestBase {

    @Test
    public void profileCardAndEachButtonOpensItsScreen() {
        openMain("그녀는요", true);
        MoreTabFragment more = selectTab(4);
        // The name is filled in after the tab is shown, so the test waits for it before reading
        // the sex and age line.
        idleUntil(() -> "그녀는요".contentEquals(more.nameView.getText()));
        assertEquals("(여 25세)", more.sexAgeView.getText().toString());
        more.profileView.performClick();
        assertNotNull(startedActivity(main, SettingActivity.class));

        // The two arrays are paired by index: each button must start the screen at the same
        // position, and bt_02, attendance, is left to the other test.
        int[] buttons = { R.id.bt_01, R.id.bt_03, R.id.bt_04, R.id.bt_05, R.id.bt_06, R.id.bt_07 };
        Class<?>[] screens = { RefundActivity.class, Setting2Activity.class, NoticeActivity.class,
                HelpDeskWriteActivity.class, DialogReceiveCall.class, GiftGroupActivity.class };
        for (int i = 0; i < buttons.length; i++) {
            more.getView().findViewById(buttons[i]).performClick();
            assertNotNull(screens[i].getSimpleName(), startedActivity(main, screens[i]));
        }
    }

    @Test
    public void attendanceGivesPointsOnceADayAndMenBuyPoints() {
        openMain("그사람", false);
        String me = IxvaNorApplication.getMemberId();
        long before = server.data().getPoint(me);
        MoreTabFragment more = selectTab(4);

        more.getView().findViewById(R.id.bt_02).performClick();
        idleUntil(() -> startedActivity(main, DialogAlert.class) != null);
        assertEquals("출석체크 보상으로 20포인트가 적립되었습니다.", shownText());
        assertEquals(before + 20, server.data().getPoint(me));

        // A second attendance on the same day shows the already-checked message and leaves the
        // balance at before + 20.
        more.getView().findViewById(R.id.bt_02).performClick();
        idleUntil(() -> startedActivity(main, DialogAlert.class) != null);
        assertEquals("이미 출석체크 하셨습니다.", shownText());
        assertEquals(before + 20, server.data().getPoint(me));

        more.getView().findViewById(R.id.bt_01).performClick();
        assertNotNull(startedActivity(main, PointActivity.class));
    }

    String shownText() {
        return shadowOf(main).getNextStartedActivity().getStringExtra("text");
    }
}

/*
 * Covers the notice screens against the test server: the notice list and its detail alert, the
 * start popups that LoginActivity opens on successive app starts, and the plain notice page and
 * expandable list. The popup test needs its three starts in this order, because each close stores
 * what has been seen, and which popup a later start shows depends on it.
 */
package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talkntalk.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import kr.ixvanor.AppTestBase;
import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.PrefManager;

/** Job 21: the notice list and the notice pages. */
public class NoticeTest extends AppTestBase {

    @Test
    public void noticeListShowsTheServersNotices() {
        signUp("공지회원", false);
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_List);
        // The list fills after the server replies, so the test waits for both notices before
        // taking the first row.
        idleUntil(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("서비스 점검 안내", ((TextView) row.findViewById(R.id.tv_Title)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent text = startedActivity(activity, DialogAlert.class);
        assertTrue(text.getStringExtra("text").contains("12월 20일 새벽 2시부터 4시까지 점검이 있습니다."));
    }

    /**
     * Popups load their page with a query appended, so only the url plus ?q= prefix is compared;
     * the url actually loaded is the failure message.
     */
    static void assertShows(WebView web, String url) {
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(url + "?q="));
    }

    @Test
    public void startPopupsShowTheirPagesUntilClosed() throws Exception {
        // Both pages are registered as start popups, the introduction before the notice.
        String intro = server.baseUrl() + "intro.html", notice = server.baseUrl() + "notice.html";
        server.data().addStartPopups(intro, notice);

        // The first start shows the introduction; closing it marks it seen.
        LoginActivity first = startApp();
        idleUntil(() -> startedActivity(first, IntroducePopupActivity.class) != null);
        Intent introIntent = startedActivity(first, IntroducePopupActivity.class);
        shadowOf(first).getNextStartedActivity();
        IntroducePopupActivity introPopup = Robolectric.buildActivity(IntroducePopupActivity.class, introIntent).setup().get();
        assertShows(introPopup.findViewById(R.id.webview), intro);
        introPopup.findViewById(R.id.btn_close).performClick();
        assertTrue(introPopup.isFinishing());

        // The next start shows the notice; closing it marks today, so a third start shows none.
        LoginActivity second = startApp();
        idleUntil(() -> startedActivity(second, NoticePopupActivity.class) != null);
        Intent noticeIntent = startedActivity(second, NoticePopupActivity.class);
        shadowOf(second).getNextStartedActivity();
        NoticePopupActivity noticePopup = Robolectric.buildActivity(NoticePopupActivity.class, noticeIntent).setup().get();
        assertShows(noticePopup.findViewById(R.id.webview), notice);
        noticePopup.findViewById(R.id.btn_close).performClick();
        // Closing the notice stores true under today's date formatted yyyy-MM-dd; the third start
        // below expects no notice popup after it.
        assertTrue(new PrefManager(noticePopup).getBoolean(AlarmScheduler.formatNow("yyyy-MM-dd"), false));

        LoginActivity third = startApp();
        // Waits 3.5 s so that a popup which is going to start has time to do so before the check
        // that none did.
        idleFor(3500);
        assertNull(startedActivity(third, NoticePopupActivity.class));
    }

    @Test
    public void noticePageAndExpandableListShowTheirs() {
        String page = server.baseUrl() + "page.html";
        // The page activity loads the url exactly as passed in the extra, without the ?q= suffix
        // the popups add.
        NoticePageActivity pageActivity = Robolectric.buildActivity(NoticePageActivity.class, new Intent().putExtra("url", page)).setup().get();
        View content = ((ViewGroup) pageActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page, shadowOf((WebView) content).getLastLoadedUrl());

        NoticeListActivity listActivity = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        View list = ((ViewGroup) listActivity.findViewById(android.R.id.content)).getChildAt(0);
        // The expandable notice list starts with no groups.
        assertEquals(0, ((ExpandableListView) list).getExpandableListAdapter().getGroupCount());
    }
}

/*
 * Checks the point history screen against the test server. After sign-up it expects one record and
 * a balance of 300. After an attendance post sent straight to the server and a pull-to-refresh, it
 * expects two records with the newest on top.
 */
package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.talkntalk.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import kr.ixvanor.AppTestBase;
import kr.ixvanor.IxvaNorApplication;

/** Job 16: the member's point records and balance. */
public class PointHistoryTest extends AppTestBase {

    /**
     * Inflates a fresh row from the adapter, with no view to reuse, and reads its title, so the
     * result follows the adapter's data and not whatever rows happen to be laid out.
     */
    static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_Title)).getText().toString();
    }

    @Test
    public void historyListsTheRecordsAndBalanceAndRefreshesOnPull() throws IOException {
        signUp("기록회원", true);
        String me = IxvaNorApplication.getMemberId();
        PointHistoryActivity activity = Robolectric.buildActivity(PointHistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_List);
        TextView balance = activity.findViewById(R.id.tv_Point);
        idleUntil(() -> list.getAdapter().getCount() == 1 && "300".equals(balance.getText().toString()));
        assertEquals("가입축하포인트", title(list, 0));

        // The attendance is recorded on the server behind the screen's back, so only the pull-down
        // below can bring the second record into the list.
        post("attendanceProc.php", "id=" + me);
        pullDown(activity.findViewById(R.id.prl_List));
        idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("출석체크 보상", title(list, 0));
    }
}

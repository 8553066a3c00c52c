/*
 * Checks the refund flow. The list screen opens the request form once its terms box is ticked, the
 * form loads the balance and sends a request, and the server's balance decides what is accepted.
 * openForm is shared by both tests and drives the list-to-form step and the field entry. Each test
 * sets the server balance to 5000 first.
 */
package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talkntalk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import kr.ixvanor.AppTestBase;
import kr.ixvanor.IxvaNorApplication;

/** Job 17: refund requests, listed and stored within the balance. */
public class RefundTest extends AppTestBase {

    /** Opens the request form from the refund list, with the balance loaded, and fills it in. */
    static RefundRequestActivity openForm(RefundActivity refunds, String key, String label) {
        ((CheckBox) refunds.findViewById(R.id.cb_RefundTerms)).setChecked(true);
        // The terms checkbox was ticked just above; the form is expected to be started only after
        // that.
        refunds.findViewById(R.id.tv_Refund).performClick();
        Intent form = startedActivity(refunds, RefundRequestActivity.class);
        // Pops the form intent off the started-activity queue, so the queue holds nothing from
        // this call when openForm runs again on the same list.
        shadowOf(refunds).getNextStartedActivity();
        RefundRequestActivity activity = Robolectric.buildActivity(RefundRequestActivity.class, form).setup().get();
        TextView point = activity.findViewById(R.id.tv_Point);
        // The balance must be loaded and non-zero before an amount is picked, since the form
        // checks the request against the balance it shows.
        idleUntil(() -> !point.getText().toString().isEmpty() && !"0".equals(point.getText().toString()));
        pick(activity, R.id.tv_RequestPoint, "refundPoint", key, label);
        ((EditText) activity.findViewById(R.id.et_BankName)).setText("하늘은행");
        ((EditText) activity.findViewById(R.id.et_Account)).setText("123-456-7890");
        ((EditText) activity.findViewById(R.id.et_Name)).setText("홍길동");
        ((EditText) activity.findViewById(R.id.et_Jumin1)).setText("900101");
        ((EditText) activity.findViewById(R.id.et_Jumin2)).setText("2345678");
        ((EditText) activity.findViewById(R.id.et_Tel)).setText("01012345678");
        return activity;
    }

    @Test
    public void refundRequestWithinTheBalanceIsStoredAndListed() {
        signUp("환급회원", true);
        String me = IxvaNorApplication.getMemberId();
        server.data().setPoint(me, 5000);
        ActivityController<RefundActivity> controller = Robolectric.buildActivity(RefundActivity.class).setup();
        RefundActivity refunds = controller.get();
        ListView list = refunds.findViewById(R.id.lv_List);
        // An empty list gives no condition to wait on, so a fixed 300 ms pause comes before the
        // count of zero is checked.
        idleFor(300);
        assertEquals(0, list.getAdapter().getCount());

        RefundRequestActivity form = openForm(refunds, "3000", "3,000원");
        // For a 3,000 request the form is expected to show 2,550, which is 450 less than the
        // amount asked.
        assertEquals("2,550원", ((TextView) form.findViewById(R.id.tv_RealPoint)).getText().toString());
        form.findViewById(R.id.tv_Refund).performClick();
        idleUntil(form::isFinishing);
        assertEquals("환급 신청이 접수되었습니다.", ShadowToast.getTextOfLatestToast());
        // The server takes the request out of the balance: 5000 - 3000 = 2000.
        assertEquals(2000, server.data().getPoint(me));

        // Pausing and resuming the list screen makes it load again, and the new request then
        // appears as its one row.
        controller.pause().resume();
        idleUntil(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void refundOverTheBalanceIsRefused() {
        signUp("초과회원", true);
        String me = IxvaNorApplication.getMemberId();
        server.data().setPoint(me, 5000);
        RefundActivity refunds = Robolectric.buildActivity(RefundActivity.class).setup().get();

        // Over the balance the screen knows: refused before sending.
        RefundRequestActivity form = openForm(refunds, "10000", "10,000원");
        form.findViewById(R.id.tv_Refund).performClick();
        // 10,000 is over the 5,000 the form shows, so it is refused with a toast and nothing is
        // sent.
        assertEquals("포인트가 모자랍니다", ShadowToast.getTextOfLatestToast());

        // Within the shown balance but over the server's: the server refuses.
        RefundRequestActivity stale = openForm(refunds, "5000", "5,000원");
        // The balance is lowered on the server after the form has loaded 5000. A request for 5000
        // passes the form's own check, and only the server refuses it.
        server.data().setPoint(me, 3000);
        stale.findViewById(R.id.tv_Refund).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "환급 신청에 실패하였습니다.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // On the server's refusal the form stays open and the balance stays at 3000.
        assertTrue(!stale.isFinishing());
        assertEquals(3000, server.data().getPoint(me));
    }
}

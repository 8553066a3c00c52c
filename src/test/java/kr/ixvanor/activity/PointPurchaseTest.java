/*
 * Drives point and premium purchases through the point screen, the pay-in-app host and its chooser
 * screens. IabHelper is given a prepared Purchase, and the test server is told which order IDs to
 * accept. A purchase is credited only when the store answer and the server's allowPurchase both
 * agree, and each test checks the resulting server balance or level. The prepared purchase is
 * static on IabHelper, so clearPurchase resets it after every test to keep it from reaching the
 * next one.
 */
package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;
import com.talkntalk.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import kr.ixvanor.AppTestBase;
import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.encrypt.Crypto;

/** Job 15: buying points. The store stand-in answers unpaid unless the test sets a purchase. */
public class PointPurchaseTest extends AppTestBase {

    @After
    public void clearPurchase() {
        IabHelper.setTestPurchase(null);
    }

    /** The store's purchase of an item, carrying the payload the app sent for this member. */
    static Purchase storePurchase(String orderId, String sku) {
        // The payload is the current time to the hour followed by the member ID, passed through
        // Crypto.encrypt, so it must be built after signUp has set the member ID.
        String payload = Crypto.encrypt(AlarmScheduler.formatNow("yyyyMMddHH") + IxvaNorApplication.getMemberId());
        // The JSON is built by plain concatenation, so orderId and sku must not contain quotes or
        // backslashes; every purchase here carries purchaseState 0 and the fixed signature string.
        return new Purchase("{\"orderId\":\"" + orderId + "\",\"productId\":\"" + sku + "\",\"purchaseState\":0,\"developerPayload\":\""
                + payload + "\"}", "signature");
    }

    static View itemWithTag(PointActivity activity, String tag) {
        ViewGroup items = activity.findViewById(R.id.ll_PointItems);
        // Waits only until the first item exists, then scans the children for a matching tag, so
        // items that arrive later than that scan are missed.
        idleUntil(() -> items.getChildCount() > 0);
        for (int i = 0; i < items.getChildCount(); i++)
            if (tag.equals(items.getChildAt(i).getTag()))
                return items.getChildAt(i);
        // A missing tag fails the test with the tag in the message, instead of handing back null.
        throw new AssertionError("no item " + tag);
    }

    @Test
    public void paidItemOnThePointScreenIsCreditedByTheServer() {
        signUp("구매회원", false);
        String me = IxvaNorApplication.getMemberId();
        PointActivity activity = Robolectric.buildActivity(PointActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.tv_Point);
        // The sign-up leaves 300 points, so buying point_1000 is expected to give 300 + 1000 =
        // 1300, both on the server and in the app's cached value.
        idleUntil(() -> "300".equals(balance.getText().toString()));

        IabHelper.setTestPurchase(storePurchase("order-1", "point_1000"));
        // Marks order-1 as verifiable on the server; the second test shows that an order left
        // unmarked is refused.
        server.data().allowPurchase("order-1");
        itemWithTag(activity, "point_1000").performClick();

        // The screen finishes itself when the purchase flow ends, so the checks wait for that
        // before reading balances.
        idleUntil(activity::isFinishing);
        assertEquals(1300, server.data().getPoint(me));
        assertEquals("1300", IxvaNorApplication.getPoint());
        assertEquals(activity.getString(R.string.purchase_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseTheStoreOrServerDoesNotConfirmCreditsNothing() {
        signUp("미결제회원", false);
        String me = IxvaNorApplication.getMemberId();

        // Unpaid: the store stand-in refuses, the failure is logged and its code shown.
        PointActivity unpaid = Robolectric.buildActivity(PointActivity.class).setup().get();
        itemWithTag(unpaid, "point_3000").performClick();
        idleUntil(unpaid::isFinishing);
        // With no prepared purchase the store answers unpaid, and the test expects the toast to
        // read "3".
        assertEquals("3", ShadowToast.getTextOfLatestToast());

        // Paid in the store but not verified by the server: refused, nothing consumed.
        PointActivity unverified = Robolectric.buildActivity(PointActivity.class).setup().get();
        // No allowPurchase is made for order-2, so only the server's check fails, and the balance
        // stays at the sign-up 300.
        IabHelper.setTestPurchase(storePurchase("order-2", "point_1000"));
        itemWithTag(unverified, "point_1000").performClick();
        idleUntil(() -> unverified.getString(R.string.purchase_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(300, server.data().getPoint(me));
    }

    @Test
    public void pointPackageBoughtThroughPayInAppIsCredited() {
        signUp("패키지회원", false);
        String me = IxvaNorApplication.getMemberId();
        Intent start = new Intent().putExtra("type", "pay").putExtra("itemid", "point");
        PayInAppActivity host = Robolectric.buildActivity(PayInAppActivity.class, start).setup().get();
        // Robolectric records started activities without running them, so the test builds
        // PaymentPointActivity itself from the captured intent.
        idleUntil(() -> startedActivity(host, PaymentPointActivity.class) != null);
        Intent choose = shadowOf(host).getNextStartedActivity();

        PaymentPointActivity chooser = Robolectric.buildActivity(PaymentPointActivity.class, choose).setup().get();
        RadioGroup group = chooser.findViewById(R.id.group_point);
        idleUntil(() -> group.getChildCount() == 4);
        // Picks the second of the four choices; the purchase prepared below is for point_3000, and
        // the final balance 3300 is 300 + 3000.
        group.getChildAt(1).performClick();
        chooser.onClickPaymentOk(null);
        // The chooser's result code 20003 and its result intent are later handed back to the host
        // unchanged by receiveResult, which is what carries the purchase on in the host.
        assertEquals(20003, shadowOf(chooser).getResultCode());

        IabHelper.setTestPurchase(storePurchase("order-3", "point_3000"));
        server.data().allowPurchase("order-3");
        shadowOf(host).receiveResult(choose, 20003, shadowOf(chooser).getResultIntent());
        idleUntil(host::isFinishing);
        assertEquals(3300, server.data().getPoint(me));
    }

    @Test
    public void premiumBoughtThroughPayInAppRaisesTheLevel() {
        signUp("프리미엄회원", false);
        Intent start = new Intent().putExtra("type", "board").putExtra("itemid", "premium").putExtra("peerid", "");
        PayInAppActivity host = Robolectric.buildActivity(PayInAppActivity.class, start).setup().get();
        idleUntil(() -> startedActivity(host, PaymentPremiumActivity.class) != null);
        Intent choose = shadowOf(host).getNextStartedActivity();

        PaymentPremiumActivity premium = Robolectric.buildActivity(PaymentPremiumActivity.class, choose).setup().get();
        // itemId is filled in after setup, so the click waits until it reads "premium".
        idleUntil(() -> "premium".equals(premium.itemId));
        premium.onClickPaymentOk(null);

        IabHelper.setTestPurchase(storePurchase("order-4", "premium"));
        server.data().allowPurchase("order-4");
        // Premium comes back with result code 20002, where the point package used 20003.
        shadowOf(host).receiveResult(choose, 20002, shadowOf(premium).getResultIntent());
        idleUntil(host::isFinishing);
        // Premium is expected to set the cached level to "5" and to leave the 300 points
        // untouched, so it is not paid for in points.
        assertEquals("5", IxvaNorApplication.getLevel());
        assertEquals(300, server.data().getPoint(IxvaNorApplication.getMemberId()));
    }

    @Test
    public void chargeDialogLeadsToThePointScreenAndItsOfferwall() {
        signUp("충전회원", false);
        Intent start = new Intent().putExtra("message", "포인트가 부족합니다.");
        DialogCharge dialog = Robolectric.buildActivity(DialogCharge.class, start).setup().get();
        assertEquals("포인트가 부족합니다.", ((TextView) dialog.findViewById(R.id.tv_Text)).getText().toString());
        dialog.findViewById(R.id.tv_Charge).performClick();
        Intent point = startedActivity(dialog, PointActivity.class);
        assertNotNull(point);
        // Tapping charge both starts the point screen and finishes the dialog.
        assertTrue(dialog.isFinishing());

        PointActivity activity = Robolectric.buildActivity(PointActivity.class, point).setup().get();
        activity.findViewById(R.id.ll_FreePoint).performClick();
        // The free-point offerwall is checked only by the presence of a log entry under the
        // NASWall tag.
        assertTrue(!ShadowLog.getLogsForTag("NASWall").isEmpty());
    }
}

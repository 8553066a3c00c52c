/*
 * Walks the gift screens from group to brand to item to detail by tapping the first row at each
 * level, then orders a coupon or sends points. The member's balance is set on the server and,
 * separately, in IxvaNorApplication, so a test can make them agree or differ. The app checks its
 * own copy before asking anything, and the server has the final say. Results are read from the
 * server's balances and point history.
 */
package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.talkntalk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import kr.ixvanor.AppTestBase;
import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;

/** Job 18: gift coupons bought with points, and points sent to another member. */
public class GiftTest extends AppTestBase {

    /** Taps the row at the position of a gift grid, as the user does, and returns what it started. */
    static Intent tapRow(Activity activity, int grid, int position, Class<?> next) {
        // The grid's adapter fills asynchronously, so this waits until the row at the given
        // position exists.
        AdapterView<?> view = activity.findViewById(grid);
        idleUntil(() -> view.getAdapter().getCount() > position);
        // The row's view is built from the adapter, and its main layout is clicked, because the
        // click listener is on that layout.
        view.getAdapter().getView(position, null, view).findViewById(R.id.ll_item_main).performClick();
        Intent intent = startedActivity(activity, next);
        // The started intent is taken off the activity's queue after it is read.
        shadowOf(activity).getNextStartedActivity();
        return intent;
    }

    static GiftDetailActivity openCoffee() {
        GiftGroupActivity groups = Robolectric.buildActivity(GiftGroupActivity.class).setup().get();
        // Row 0 at each level leads to the coffee item, which the title check confirms.
        Intent brand = tapRow(groups, R.id.gift_group_list, 0, GiftBrandActivity.class);
        GiftBrandActivity brands = Robolectric.buildActivity(GiftBrandActivity.class, brand).setup().get();
        Intent item = tapRow(brands, R.id.gift_brand_list, 0, GiftItemActivity.class);
        GiftItemActivity items = Robolectric.buildActivity(GiftItemActivity.class, item).setup().get();
        Intent detail = tapRow(items, R.id.gift_item_list, 0, GiftDetailActivity.class);
        assertEquals("아메리카노", detail.getStringExtra("title"));
        return Robolectric.buildActivity(GiftDetailActivity.class, detail).setup().get();
    }

    static void order(GiftDetailActivity detail) {
        ((EditText) detail.findViewById(R.id.edt_phone)).setText("01012345678");
        // Save shows a confirm dialog, and each caller decides whether to accept it.
        detail.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void giftCouponIsRedeemedWithPoints() throws Exception {
        signUp("선물회원", false);
        String me = IxvaNorApplication.getMemberId();
        // Charged elsewhere: the server's balance and the one the point screens keep in the app.
        server.data().setPoint(me, 10000);
        IxvaNorApplication.setPoint("10000");

        GiftDetailActivity detail = openCoffee();
        // The number as typed with a space around it goes to the recipient as 010-1234-5678.
        ((EditText) detail.findViewById(R.id.edt_phone)).setText(" 01012345678 ");
        detail.findViewById(R.id.btn_save).performClick();
        // Accepting the confirm is what sends the order.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(detail::isFinishing);
        // The coupon costs 4500 points, since 10000 minus 4500 leaves 5500. The app's copy is
        // updated to match.
        assertEquals(5500, server.data().getPoint(me));
        assertEquals("5500", IxvaNorApplication.getPoint());
        // The newest history entry's memo joins the item title and the formatted number with a
        // comma.
        assertEquals("아메리카노,010-1234-5678", post("pointProc.php", "type", "get_history", "id", me)
                .getJSONArray("boardList").getJSONObject(0).getString("memo"));
    }

    @Test
    public void giftWithTooFewPointsIsRefused() {
        // A new member has 300 points on the server and too few in the app for the coffee.
        signUp("부족회원", false);
        String me = IxvaNorApplication.getMemberId();

        // The app's own balance is short: nothing is asked or sent.
        GiftDetailActivity detail = openCoffee();
        // The app's own check stops here with a toast. No confirm is shown and nothing is sent.
        order(detail);
        assertEquals("포인트가 부족합니다. 충전후 다시 이용해주세요.", ShadowToast.getTextOfLatestToast());

        // The app's balance is stale, the server's is short: the server refuses.
        IxvaNorApplication.setPoint("10000");
        // The dialog shown before this order is kept, so the next line can prove a new confirm
        // appeared.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        order(detail);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm != shown);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The app's copy of 10000 lets the order through, but the server holds only 300 and
        // refuses with this toast.
        idleUntil(() -> "결제를 할 수 없습니다. 고객센터로 연락해주세요.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(300, server.data().getPoint(me));
        // The server's balance is unchanged and the detail screen stays open for another try.
        assertTrue(!detail.isFinishing());
    }

    /** A second member, made by a direct sign-up request to the server stand-in. */
    String registerPeer(String uuid, String nickname) throws IOException {
        // Member ids are APP_ID followed by the device uuid, the same form sign-up uses.
        String id = ApiClient.APP_ID + uuid;
        // The body is sent as a ready-made form string, so the fields go in already joined with &.
        post("accountProc.php", "type=regist&id=" + id + "&uuid=" + uuid + "&nickname=" + nickname + "&gender=f&age=25");
        return id;
    }

    @Test
    public void pointsAreSentToAnotherMember() throws IOException {
        signUp("보내는회원", false);
        String me = IxvaNorApplication.getMemberId();
        String peer = registerPeer("peer-gift-0001", "받는회원");
        server.data().setPoint(me, 1500);

        GiftPointActivity activity = Robolectric.buildActivity(GiftPointActivity.class, new Intent().putExtra("peerid", peer)).setup().get();
        RadioGroup group = activity.findViewById(R.id.group_point);
        // The amount choices come from the server, and the send is only tapped once more than one
        // radio child exists.
        idleUntil(() -> group.getChildCount() > 1);
        // Nothing is checked by the test, so the amount sent is the screen's default choice.
        activity.findViewById(R.id.btn_gift_point).performClick();
        idleUntil(activity::isFinishing);
        assertEquals(20010, shadowOf(activity).getResultCode());
        assertEquals(500, server.data().getPoint(me));
        // 1000 points moved: the sender goes from 1500 to 500 and the peer from 300 to 1300.
        assertEquals(1300, server.data().getPoint(peer));

        // Too few points left: the server refuses and the charge dialog opens.
        GiftPointActivity again = Robolectric.buildActivity(GiftPointActivity.class, new Intent().putExtra("peerid", peer)).setup().get();
        RadioGroup groupAgain = again.findViewById(R.id.group_point);
        idleUntil(() -> groupAgain.getChildCount() > 1);
        // The same default amount is tried with only 500 left.
        again.findViewById(R.id.btn_gift_point).performClick();
        idleUntil(again::isFinishing);
        // The screen finishes with another result code and opens DialogCharge, and the sender's
        // 500 is untouched.
        assertEquals(20011, shadowOf(again).getResultCode());
        assertTrue(startedActivity(again, DialogCharge.class) != null);
        assertEquals(500, server.data().getPoint(me));
    }
}

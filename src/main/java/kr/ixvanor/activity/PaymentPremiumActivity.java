/*
 * Dimmed dialog that picks a message from the "type" extra, starts an ApiClient premium call on
 * creation, and returns the user's choice to the caller through result codes. Closing with back or
 * the exit button returns 20009 with no data. Confirming returns 20002 with the "itemid" extra
 * passed back unchanged. PointActivity, for request 10002, buys that item on 20002 and closes
 * itself on 20009.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.PrefManager;

public class PaymentPremiumActivity extends Activity {

    private PrefManager session;
    private String userId;
    private String payType;
    String itemId;

    Context context;

    private TextView messageView;
    TextView titleView;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives 20009
        // rather than the default result.
        setResult(20009);
        super.onBackPressed();
    }


    public void onClickExit(View view) { //나가기...
        setResult(20009);
        finish();
    }

    public void onClickPaymentOk(View view) { // 결제...
        Intent intent = new Intent();
        // itemId is the value read in onCreate; if the caller supplied none, it is null and the
        // caller gets a null "itemid".
        intent.putExtra("itemid", itemId);
        setResult(20002, intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // New LayoutParams carrying only FLAG_DIM_BEHIND with a 0.6 dim replace the window
        // attributes, so the screen behind the dialog shows dimmed.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);

        context = this;
        session = new PrefManager(context);
        userId = IxvaNorApplication.getMemberId();

        payType = getIntent().getStringExtra("type");
        itemId = getIntent().getStringExtra("itemid");


        setContentView(R.layout.payment_event_dialog);
        messageView = (TextView) findViewById(R.id.pament_msg);

        titleView = (TextView) findViewById(R.id.textView5);

        // The literal comes first in each comparison, so a missing "type" extra (null) falls
        // through to the free message instead of throwing.
        if ("board".equals(payType)) {
            messageView.setText(getString(R.string.payment_msg_board));
        } else if ("expire".equals(payType)) {
            messageView.setText(getString(R.string.payment_msg_expire));
        } else if ("chat".equals(payType)) {
            messageView.setText(getString(R.string.payment_msg_chat));
        }else{
            messageView.setText(getString(R.string.payment_msg_free));
        }
        ApiClient aClient = new ApiClient(context, getString(R.string.waitingloagding));
        aClient.activatePremium(new PremiumInfoCallback(this));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

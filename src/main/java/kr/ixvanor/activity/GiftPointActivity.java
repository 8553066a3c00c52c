/*
 * Dialog-styled screen for sending points to the member named by the "peerid" extra. onCreate dims
 * the window behind it, then requests the "gift" point options. The radio group's listener sets
 * selectedPoint, and onClickGiftPoint sends that value through ApiClient.sendGift. It also
 * disables the button and posts a message to GiftPointEnableHandler 1000 ms later.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.PrefManager;

public class GiftPointActivity extends Activity {

    Context context;
    private PrefManager helper;

    private String userId;
    private String peerId;
    /**
     * Empty until a radio choice sets it; while it is empty the gift button does nothing.
     */
    String selectedPoint = "";

    RadioGroup pointGroup;
    TextView giftButton;

    public void sendGift(String value) {
        ApiClient apiClient = new ApiClient(
                context,
                getResources().getString(R.string.waitingloagding));

        // The chosen value is also given to the response handler along with this activity.
        apiClient.sendGift("gift", "gift", userId, peerId, value, new GiftPointSendResponseHandler(this, value)
        );
    }

    public void finish() {
        super.finish();
    }

    public void onBackPressed() {
        // The back key sets result code 20011 before closing, while onClickExit closes with no
        // result set.
        setResult(20011);
        super.onBackPressed();
    }

    public void onClickExit(View v) {
        finish();
    }

    public void onClickGiftPoint(View v) {

        if (!"".equals(selectedPoint)) {
            // A disabled view gets no further clicks, so a quick second tap cannot send again
            // before the delayed message arrives.
            giftButton.setEnabled(false);
            sendGift(selectedPoint);
            new GiftPointEnableHandler(this).sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new LayoutParams replaces the window's attributes; FLAG_DIM_BEHIND with 0.6 darkens
        // the screen underneath.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.6f;
        getWindow().setAttributes(layoutParams);

        context = this;
        helper = new PrefManager(context);
        userId = IxvaNorApplication.getMemberId();
        Intent intent = getIntent();
        peerId = intent.getStringExtra("peerid");
        setContentView(R.layout.gift_point_dialog);

        giftButton = (TextView) findViewById(R.id.btn_gift_point);
        pointGroup = (RadioGroup) findViewById(R.id.group_point);
        pointGroup.setOnCheckedChangeListener(new GiftPointCheckedListener(this));
        Drawable dr = getResources().getDrawable(R.drawable.jewel);
        dr.setBounds(0, 0, 100, 100);

        ApiClient apiClient = new ApiClient(context, getString(R.string.waitingloagding));
        apiClient.getPointItems("gift", new GiftPointResponseHandler(this));
    }

    public void onDestroy() {
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
    }

}

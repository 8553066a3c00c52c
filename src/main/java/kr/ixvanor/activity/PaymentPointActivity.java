/*
 * Dialog for choosing a point package. onCreate dims the window behind it and asks the server for
 * the point items of the "type" extra. PointItemsCallback receives the reply together with a
 * 100×100 jewel drawable, and the radio group reports choices to PaymentPointCheckedListener. The
 * result code tells the caller what happened: Back and exit both answer 20009, and OK answers
 * 20003.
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

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

/**
 * Dimmed dialog for choosing a point package. OK answers 20003 with the package id in "id";
 * closing answers 20009.
 */
public class PaymentPointActivity extends Activity {

    Context context;

    RadioGroup pointGroup;
    /**
     * Stays "" until a choice is recorded, so OK with nothing chosen answers 20003 with an empty
     * id.
     */
    String selectedPointId = "";

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed, which finishes the activity.
        setResult(20009);
        super.onBackPressed();
    }

    public void onClickExit(View view) {
        setResult(20009);
        finish();
    }

    public void onClickPaymentOk(View view) {
        Intent intent = new Intent();
        intent.putExtra("id", selectedPointId);
        setResult(20003, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // A fresh LayoutParams is used, so only the dim flag and the 0.6 dim amount are set on the
        // window.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.6f;
        getWindow().setAttributes(layoutParams);

        context = this;
        setContentView(R.layout.payment_point_dialog);

        pointGroup = (RadioGroup) findViewById(R.id.group_point);
        pointGroup.setOnCheckedChangeListener(new PaymentPointCheckedListener(this));
        Drawable dr = getResources().getDrawable(R.drawable.jewel);
        // Bounds are set because the drawable is drawn at its bounds and not its intrinsic size.
        dr.setBounds(0, 0, 100, 100);

        ApiClient apiClient = new ApiClient(context, getString(R.string.waitingloagding));
        apiClient.getPointItems(getIntent().getStringExtra("type"), new PointItemsCallback(this, dr));
    }
}

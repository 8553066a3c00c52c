/*
 * Refund request form that loads the member's point info and refund info. The user picks an amount
 * through RefundAmountClickListener, sees the payout after deduction, and submits bank, account,
 * depositor, resident-number and phone fields to the server. The chosen amount comes back through
 * onActivityResult and is kept as a string in refundPoint, which updateRealPoint and submitRefund
 * parse. Submission passes a chain of checks in onClick, then a last balance check in
 * submitRefund.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talkntalk.R;

import java.text.DecimalFormat;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;

public class RefundRequestActivity extends Activity implements View.OnClickListener{

    Context context;

    TextView pointView;
    TextView refundingView;
    TextView requestPointView;
    TextView realPointView;
    EditText bankNameEdit;
    EditText accountEdit;
    EditText depositorEdit;
    EditText jumin1Edit;
    EditText jumin2Edit;
    EditText telEdit;

    /**
     * Selected amount in points, as a decimal string; it starts at "0", so the first
     * updateRealPoint shows 0원.
     */
    String refundPoint = "0";

    DecimalFormat pointFormat = new DecimalFormat("#,##0");

    /**
     * The payout is 85% rounded to the nearest unit: "10000" gives 8500, shown as "8,500원", and
     * "3333" gives 2833.05, which rounds to 2833. onClick later reads this label back.
     */
    private void updateRealPoint() {
        long amount = Math.round(Integer.valueOf(refundPoint) * 0.85);
        realPointView.setText(pointFormat.format(amount) + "원");
    }

    /**
     * Requests the member's point info; RefundPointCallback receives the reply.
     */
    public void loadPoint() {
        String showMessage = getResources().getString(R.string.waitingloagding);
        ApiClient client = new ApiClient(this, showMessage);
        client.getPointInfo(IxvaNorApplication.getMemberId(), new RefundPointCallback(this));
    }

    /**
     * Requests the member's refund info; RefundInfoCallback receives the reply.
     */
    public void loadRefundInfo() {
        String showMessage = this.getResources().getString(R.string.waitingloagding);
        ApiClient client = new ApiClient(this, showMessage);
        client.getRefundInfo(IxvaNorApplication.getMemberId(), new RefundInfoCallback(this));
    }

    public void submitRefund() {
        // Rejects an amount larger than the balance from IxvaNorApplication.getPoint(); both
        // values are compared as integers.
        if (Integer.valueOf( refundPoint) > Integer.valueOf(IxvaNorApplication.getPoint())) {
            Toast.makeText(context, "신청금액이 환급가능포인트 보다 큽니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        String bank = bankNameEdit.getText().toString();
        String account = accountEdit.getText().toString();
        String name = depositorEdit.getText().toString();
        String jumin1 = jumin1Edit.getText().toString();
        String jumin2 = jumin2Edit.getText().toString();
        String tel = telEdit.getText().toString();

        String showMessage = this.getResources().getString(R.string.waitingloagding);
        ApiClient client = new ApiClient(this, showMessage);
        // Fields are sent exactly as typed; onClick checked only that none is empty.
        client.requestRefund(IxvaNorApplication.getMemberId(), refundPoint, bank, account, name, jumin1, jumin2, tel, new RefundSubmitCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request code 78 is read. The target must be "refundPoint"; key
        // becomes the numeric amount and value is the label shown.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 78:
                    String target = data.getStringExtra("target");
                    String returnKey = data.getStringExtra("key");

                    String returnValue =  data.getStringExtra("value");
                    if (target.equals("refundPoint")) {
                        refundPoint = returnKey;
                        requestPointView.setText(returnValue);


                        // The payout is recomputed right after the amount changes, so the shown
                        // payout matches the stored amount.
                        updateRealPoint();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_Back:
                finish();
                break;
            case R.id.tv_Refund:
                // This compares the shown label with "0원", so only a label in exactly that form
                // counts as no selection.
                if(requestPointView.getText().toString().equals("0원") == true){
                    Toast.makeText(context, "신청금액을 선택해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A balance below 3,000 points blocks any request, whatever amount is picked.
                if(Integer.valueOf(IxvaNorApplication.getPoint()) < 3000){
                    Toast.makeText(context, "환급요청 최소포인트는 3,000P 입니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each required field must be non-empty; the first empty one shows its toast and
                // stops the remaining checks.
                if(bankNameEdit.getText().toString().equals("")){
                    Toast.makeText(context, "은행명을 입력해주세요", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(accountEdit.getText().toString().equals("")){
                    Toast.makeText(context, "계좌번호를 입력해주세요", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(depositorEdit.getText().toString().equals("")){
                    Toast.makeText(context, "예금주를 입력해주세요", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(jumin1Edit.getText().toString().equals("")){
                    Toast.makeText(context, "주민번호를 입력해주세요", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(jumin2Edit.getText().toString().equals("")){
                    Toast.makeText(context, "주민번호를 입력해주세요", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(telEdit.getText().toString().equals("")){
                    Toast.makeText(context, "핸드폰번호를 입력해주세요", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The payout is read back from its label: "8,500원" becomes 8500 once the suffix
                // and commas are stripped. It is then compared with the balance.
                int payPoint = Integer.parseInt(realPointView.getText().toString().replaceAll("원", "").replace(",", ""));
                if(Integer.parseInt(IxvaNorApplication.getPoint()) < payPoint){
                    Toast.makeText(context, "포인트가 모자랍니다", Toast.LENGTH_SHORT).show();
                    return;
                }

                submitRefund();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_request);

        context = this;

        pointView = (TextView)findViewById(R.id.tv_Point);
        refundingView = (TextView)findViewById(R.id.tv_Refunding);
        requestPointView = (TextView)findViewById(R.id.tv_RequestPoint);
        realPointView = (TextView)findViewById(R.id.tv_RealPoint);
        bankNameEdit = (EditText)findViewById(R.id.et_BankName);
        accountEdit = (EditText)findViewById(R.id.et_Account);
        depositorEdit = (EditText)findViewById(R.id.et_Name);
        jumin1Edit = (EditText)findViewById(R.id.et_Jumin1);
        jumin2Edit = (EditText)findViewById(R.id.et_Jumin2);
        telEdit = (EditText)findViewById(R.id.et_Tel);

        ((ImageButton)findViewById(R.id.bt_Back)).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_Refund)).setOnClickListener(this);

        // Shows the payout for the initial refundPoint "0" before any amount is picked.
        updateRealPoint();
        getResources().getStringArray(R.array.refund);

        requestPointView.setOnClickListener(new RefundAmountClickListener(this));

        // Both requests start here, and each callback handles its own reply.
        loadRefundInfo();
        loadPoint();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

/*
 * Sends one message to many members at a cost in points. onCreate defaults the target to nearby
 * and the gender to male, then loads the price setting. onResume reloads the member's points every
 * time the screen shows. Both loads go through ApiClient with handlers that receive this activity.
 * sendGroupMessage checks the target, gender, text and balance, shows a toast for each failure,
 * and sends only when every check passes.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talkntalk.R;

import java.text.DecimalFormat;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;

public class GroupMessageActivity extends Activity implements View.OnClickListener {

    Context context;
    TextView pointView;
    RadioButton targetNearRadio;
    RadioButton targetLatestRadio;
    RadioButton maleRadio;
    RadioButton femaleRadio;
    EditText messageEdit;
    TextView sendButton;

    /**
     * Grouping with at least one digit: 0 shows "0" and 1500 shows "1,500".
     */
    DecimalFormat pointFormat = new DecimalFormat("#,##0");
    /**
     * Price of a group message; it stays 0 until assigned, and at 0 the balance check rejects only
     * a negative balance.
     */
    int requiredPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_message);
        context = this;

        pointView = (TextView) findViewById(R.id.tv_Point);
        targetNearRadio = (RadioButton) findViewById(R.id.rb_Target1);
        targetLatestRadio = (RadioButton) findViewById(R.id.rb_Target2);
        maleRadio = (RadioButton) findViewById(R.id.rb_TargetMale);
        femaleRadio = (RadioButton) findViewById(R.id.rb_TargetFemale);
        messageEdit = (EditText) findViewById(R.id.et_Message);
        sendButton = (TextView) findViewById(R.id.tv_Send);

        targetNearRadio.setChecked(true);
        maleRadio.setChecked(true);

        ((ImageButton) findViewById(R.id.bt_Back)).setOnClickListener(this);
        sendButton.setOnClickListener(this);

        loadPrice();
    }

    public void loadPoint() {
        ApiClient apiClient = new ApiClient(
                this,
                getResources().getString(R.string.waitingloagding));

        apiClient.getPointInfo(IxvaNorApplication.getMemberId(), new GroupMessagePointResponseHandler(this));
    }


    public void loadPrice() {
        ApiClient apiClient = new ApiClient(
                this,
                getResources().getString(R.string.waitingloagding));

        apiClient.getPointSetting(new GroupMessagePriceResponseHandler(this));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_Back:
                finish();
                break;

            case R.id.tv_Send:
                sendGroupMessage();
                break;
        }
    }

    private void sendGroupMessage() {
        // All checks run even after one fails, so several toasts can appear together; canSend
        // collects the outcome.
        boolean canSend = true;
        String target = "";
        // The values sent are "near" or "latest" for the target and "m" or "f" for the gender.
        if (targetNearRadio.isChecked()) {
            target = "near";
        } else if (targetLatestRadio.isChecked()) {
            target = "latest";
        } else {
            canSend = false;
            Toast.makeText(context, "전송대상을 선택해주세요.", Toast.LENGTH_SHORT).show();
        }

        String gender = "";
        if (maleRadio.isChecked()) {
            gender = "m";
        } else if (femaleRadio.isChecked()) {
            gender = "f";
        } else {
            canSend = false;
            Toast.makeText(context, "전송 성별을 선택해주세요.", Toast.LENGTH_SHORT).show();
        }

        String message = messageEdit.getText().toString();
        if (message.equals("")) {
            canSend = false;
            Toast.makeText(context, "전송 메시지를 입력해주세요.", Toast.LENGTH_SHORT).show();
        }

        // The balance comes as a string; Integer.valueOf throws NumberFormatException if it is not
        // a whole number.
        int userPoint = Integer.valueOf(IxvaNorApplication.getPoint());

        // Example: a balance of 300 against a price of 500 fails; 500 against 500 passes, since
        // only a strictly smaller balance is rejected.
        if (userPoint < requiredPoint) {
            canSend = false;
            Toast.makeText(context, "보유한 포인트가 부족합니다.", Toast.LENGTH_SHORT).show();
        }

        if (canSend) {
            ApiClient apiClient = new ApiClient(
                    this,
                    getResources().getString(R.string.waitingloagding));

            apiClient.sendGroupMessage(IxvaNorApplication.getMemberId(), target, gender, message, new GroupMessageSendResponseHandler(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first one after onCreate, so the balance is
        // refreshed whenever the user returns from another screen.
        loadPoint();
        super.onResume();
    }
}

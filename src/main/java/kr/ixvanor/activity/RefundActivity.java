/*
 * Refund entry screen that shows a list loaded from the server, with pull-to-refresh. It opens
 * RefundRequestActivity only while the terms checkbox is ticked. The list is fetched through
 * RefundLoadCallback in onResume, so it reloads each time the screen returns to the foreground,
 * including after the request screen closes.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.widget.PullRefreshLayout;
import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.list.RefundListAdapter;

public class RefundActivity extends Activity implements View.OnClickListener{

    Context context;

    CheckBox termsCheckBox;

    PullRefreshLayout refreshLayout;
    private ListView refundList;

    RefundListAdapter refundAdapter;

    /**
     * Fetches the refund list without passing a member id, using a new ApiClient that shows the
     * waiting message.
     */
    final void loadRefundList() {
        String showMessage = getResources().getString(R.string.waitingloagding);
        ApiClient client = new ApiClient(context, showMessage);
        client.getRefundList(new RefundLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_Back:
                finish();
                break;
            case R.id.tv_Refund:
                // While the terms box is unchecked, navigation is blocked and a toast asks the
                // user to agree to information collection and use.
                if(termsCheckBox.isChecked() == true){
                    Intent intent = new Intent(RefundActivity.this, RefundRequestActivity.class);
                    startActivity(intent);
                }
                else{
                    Toast.makeText(context, "정보수집및 활용에 동의해주세요.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);

        context = this;

        ((ImageButton)findViewById(R.id.bt_Back)).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_Refund)).setOnClickListener(this);

        termsCheckBox = (CheckBox) findViewById(R.id.cb_RefundTerms);

        refundList = (ListView) findViewById(R.id.lv_List);
        registerForContextMenu(refundList);

        refundAdapter = new RefundListAdapter((Activity)context, "");
        refundList.setAdapter(refundAdapter);

        refreshLayout = (PullRefreshLayout) findViewById(R.id.prl_List);
        // Pull-to-refresh gestures on the list go to RefundRefreshListener.
        refreshLayout.setOnRefreshListener(new RefundRefreshListener(this));
    }

    @Override
    public void onResume() {
        // Loading here instead of in onCreate fetches the list on first show and again on every
        // return.
        loadRefundList();
        super.onResume();
    }

}

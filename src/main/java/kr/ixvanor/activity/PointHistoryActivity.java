/*
 * Screen listing the member's point history. On creation it fetches the history and the point info
 * from the server, and each reply goes to its own callback. A pull-to-refresh on the list goes to
 * PointHistoryRefreshListener. Data is loaded only in onCreate, not on resume, so returning to the
 * screen shows the same data until the user refreshes.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.baoyz.widget.PullRefreshLayout;
import com.talkntalk.R;

import java.text.DecimalFormat;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.list.PointHistoryAdapter;

public class PointHistoryActivity extends Activity implements View.OnClickListener{

    Context context;

    PullRefreshLayout refreshLayout;
    private ListView historyList;

    PointHistoryAdapter historyAdapter;

    DecimalFormat pointFormat = new DecimalFormat("#,##0");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_history);

        context = this;

        ((ImageButton)findViewById(R.id.bt_Back)).setOnClickListener(this);

        historyList = (ListView) findViewById(R.id.lv_List);
        registerForContextMenu(historyList);

        // The adapter is created with an empty second argument and attached before any server
        // reply arrives.
        historyAdapter = new PointHistoryAdapter((Activity)context, "");
        historyList.setAdapter(historyAdapter);

        refreshLayout = (PullRefreshLayout) findViewById(R.id.prl_List);
        refreshLayout.setOnRefreshListener(new PointHistoryRefreshListener(this));

        loadHistory();
        loadBalance();
    }

    /**
     * Requests the member's point history, showing the waiting message; PointHistoryLoadCallback
     * receives the reply.
     */
    final void loadHistory() {
        String showMessage = getResources().getString(R.string.waitingloagding);
        ApiClient client = new ApiClient(context, showMessage);
        client.getPointHistory(IxvaNorApplication.getMemberId(), new PointHistoryLoadCallback(this));
    }

    /**
     * Requests the member's point info; PointHistoryBalanceCallback receives the reply.
     */
    public void loadBalance() {
        String showMessage = getResources().getString(R.string.waitingloagding);
        ApiClient client = new ApiClient(this, showMessage);
        client.getPointInfo(IxvaNorApplication.getMemberId(), new PointHistoryBalanceCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_Back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

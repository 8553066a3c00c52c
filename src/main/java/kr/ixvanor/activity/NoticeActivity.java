/*
 * Shows the notice list. On creation the activity wires the list to a NoticeAdapter and an item
 * click listener, and hooks pull-to-refresh to NoticeRefreshListener. It then posts a message to
 * NoticeHandler that fires 300 ms later. loadNotices asks the server for the notices that match
 * the member's sex and hands the reply to NoticeListCallback. The back button only finishes the
 * activity.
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

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.list.NoticeAdapter;

/**
 * Notice list; a notice opens its text in DialogAlert.
 */
public class NoticeActivity extends Activity implements View.OnClickListener {

    Context context;

    PullRefreshLayout refreshLayout;
    private ListView noticeList;

    NoticeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        context = this;

        ((ImageButton)findViewById(R.id.bt_Back)).setOnClickListener(this);

        noticeList = (ListView) findViewById(R.id.lv_List);
        adapter = new NoticeAdapter((Activity)context, "");
        noticeList.setAdapter(adapter);
        noticeList.setOnItemClickListener(new NoticeItemClickListener(this));

        refreshLayout = (PullRefreshLayout) findViewById(R.id.prl_List);
        refreshLayout.setOnRefreshListener(new NoticeRefreshListener(this));

        // The first load is deferred rather than run inline; message 0 reaches NoticeHandler after
        // 300 ms.
        new NoticeHandler(this).sendEmptyMessageDelayed(0, 300);
    }

    final void loadNotices() {
        // Each load builds a fresh ApiClient with the waiting text, so repeated refreshes share no
        // client state.
        ApiClient client = new ApiClient(context, getResources().getString(R.string.waitingloagding));
        client.getNoticeList(IxvaNorApplication.getSex(), new NoticeListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_Back:
                finish();
                break;
        }
    }
}

/*
 * Top level of the gift catalogue: a grid of groups filled from the server. loadGroups sends the
 * "group_list" action through ApiClient.redeemGift, and GiftGroupResponseHandler handles the
 * reply; taps go to GiftGroupItemClickListener.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.list.GiftBrandPrefixAdapter;

public class GiftGroupActivity extends Activity {

    Context context;

    private GridView groupGrid;
    GiftBrandPrefixAdapter groupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_group);
        context = this;

        groupGrid = (GridView) findViewById(R.id.gift_group_list);
        groupGrid.setBackgroundColor(getResources().getColor(R.color.white));
        groupAdapter = new GiftBrandPrefixAdapter(
                (Activity) context, "", new GiftGroupItemClickListener(
                this));
        groupGrid.setAdapter(groupAdapter);

        findViewById(R.id.bt_Back).setOnClickListener(
                new GiftGroupCloseClickListener(this));

        loadGroups();
    }

    public void loadGroups() {
        ApiClient apiClient = new ApiClient(
                this,
                getResources().getString(R.string.waitingloagding));

        // Unlike the brand and item screens, no code from an intent is sent here; the code
        // argument is an empty string.
        apiClient.redeemGift("group_list", "", new GiftGroupResponseHandler(this));
    }
}

/*
 * Lists the items of one brand in a grid. The brand code and title come from the launching intent.
 * loadItems requests the "item_list" action for that code through ApiClient.redeemGift, and
 * GiftItemResponseHandler handles the reply. The adapter starts empty, and item taps go to
 * GiftItemClickListener.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.list.GiftItemAdapter;

public class GiftItemActivity extends Activity {

    Context context;
    String code;
    String imageUrl;
    int index;

    private GridView itemGrid;
    TextView subtitleView;
    GiftItemAdapter itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_item);
        context = this;

        // 데이터 가져오기
        Intent intent = getIntent();
        // -1 when the idx extra is missing.
        index = intent.getIntExtra("idx", -1);
        code = intent.getStringExtra("code");
        imageUrl = intent.getStringExtra("img");

        String title = intent.getStringExtra("title");

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        subtitleView = (TextView) findViewById(R.id.tv_title2);

        titleView.setText(title);

        itemGrid = (GridView) findViewById(R.id.gift_item_list);
        itemGrid.setBackgroundColor(getResources().getColor(R.color.white));
        itemAdapter = new GiftItemAdapter(
                (Activity) context, "", new GiftItemClickListener(this));
        itemGrid.setAdapter(itemAdapter);

        findViewById(R.id.bt_Back).setOnClickListener(
                new GiftItemBackListener(this));

        loadItems();
    }

    public void loadItems() {
        ApiClient apiClient = new ApiClient(
                context,
                getResources().getString(R.string.waitingloagding));

        // ApiClient gets the context field, which onCreate sets before it calls loadItems; calling
        // loadItems before onCreate would pass null.
        apiClient.redeemGift("item_list", code, new GiftItemResponseHandler(this));
    }
}

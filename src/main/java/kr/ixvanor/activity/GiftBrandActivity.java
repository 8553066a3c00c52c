/*
 * Shows the brands of one gift group in a grid. The title and code arrive in the launching intent,
 * and the adapter starts empty. loadBrands sends the "brand_list" action with that code through
 * ApiClient.redeemGift, and GiftBrandListCallback handles the reply. Grid taps and the back button
 * go to listener classes that each receive this activity.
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
import kr.ixvanor.list.GiftBrandAdapter;

public class GiftBrandActivity extends Activity {

    Context context;

    String code;
    String imageUrl;
    int brandIndex;
    String title;

    private GridView brandGrid;
    TextView subtitleView;
    GiftBrandAdapter brandAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_brand);
        context = this;

        // 데이터 가져오기
        Intent intent = getIntent();
        // idx falls back to -1 when the launcher omits it.
        brandIndex = intent.getIntExtra("idx", -1);
        title = intent.getStringExtra("title");
        code = intent.getStringExtra("code");
        imageUrl = intent.getStringExtra("img");

        TextView mText = (TextView) findViewById(R.id.tv_title);
        subtitleView = (TextView) findViewById(R.id.tv_title2);

        mText.setText(title);

        brandGrid = (GridView) findViewById(R.id.gift_brand_list);
        brandGrid.setBackgroundColor(getResources().getColor(R.color.white));
        brandAdapter = new GiftBrandAdapter(
                (Activity) context, "", new GiftBrandItemClickListener(this));
        brandGrid.setAdapter(brandAdapter);

        findViewById(R.id.bt_Back).setOnClickListener(new GiftBrandCloseClickListener(this));

        // The request starts only after the adapter is attached, so the reply has a grid to fill.
        loadBrands();
    }

    public void loadBrands() {
        ApiClient apiClient = new ApiClient(
                this,
                getResources().getString(R.string.waitingloagding));

        apiClient.redeemGift("brand_list", code, new GiftBrandListCallback(this));
    }
}

/*
 * Detail screen for a single gift item. The title, code, image URL and price arrive as intent
 * extras. The image loads through ImageLoader, and the price is shown with thousands separators.
 * loadItem fetches the member's point info and hands the reply to GiftDetailOrderCallback; the
 * purchase button's listener receives this activity.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talkntalk.R;

import java.text.DecimalFormat;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.list.ImageLoader;

public class GiftDetailActivity extends Activity {

    Context context;
    String imageUrl;
    String title;
    String code;
    int price;

    EditText phoneEdit;

    /**
     * Parses the text as an int and formats it with grouping, so 12500 becomes "12,500" (the
     * separator follows the default locale). Non-numeric or out-of-range text throws
     * NumberFormatException.
     */
    public String formatPrice(String price) {
        int value = Integer.parseInt(price);
        DecimalFormat df = new DecimalFormat("#,###");
        String formatPrice = df.format(value);
        return formatPrice;
    }

    public void loadItem() {
        ApiClient apiClient = new ApiClient(this,
                getResources().getString(R.string.waitingloagding));

        apiClient.getPointInfo(IxvaNorApplication.getMemberId(),
                new GiftDetailOrderCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_detail);
        context = this;

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        code = intent.getStringExtra("code");
        imageUrl = intent.getStringExtra("img");
        // A missing price extra shows as 0.
        price = intent.getIntExtra("price", 0);

        phoneEdit = (EditText) findViewById(R.id.edt_phone);

        ImageView imageView = (ImageView) findViewById(R.id.img_item_img);
        ImageLoader imageLoader = new ImageLoader(this, false);
        imageLoader.setImage(imageUrl, imageView);

        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_price)).setText(
                formatPrice(String.valueOf(price)));

        findViewById(R.id.bt_Back).setOnClickListener(
                new GiftDetailCloseClickListener(this));

        findViewById(R.id.btn_save).setOnClickListener(
                new GiftDetailPurchaseClickListener(this));
    }

}

/*
 * Point shop screen that fetches point info and the in-app item list from the server, and buys
 * items through Google Play in-app billing via IabHelper. A purchase starts either from an item
 * view's tag or from a 10002 dialog result. It then launches the purchase flow with request code
 * 1001 and an encrypted payload built from the hour and the member id. The billing result returns
 * through onActivityResult to IabHelper, which reports to the listener fields. The billing service
 * is bound and IabHelper is set up in onCreate, before any purchase can start.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;
import com.nextapps.naswall.NASWall;
import com.talkntalk.R;

import java.text.DecimalFormat;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.Logger;
import kr.ixvanor.encrypt.Crypto;

public class PointActivity extends Activity implements View.OnClickListener{

    Context context;
    String userId;

    DecimalFormat pointFormat = new DecimalFormat("#,##0");

    /**
     * Item id of the most recently launched purchase flow; it stays empty until purchaseItem runs.
     */
    String pendingItemId = "";

    IabHelper billingHelper;
    IInAppBillingService billingService;

    /**
     * Requests the member's point info from the server; PointLoadCallback handles the reply.
     */
    public void loadItemList() {
        String showMessage = getResources().getString(R.string.waitingloagding);
        ApiClient client = new ApiClient(this, showMessage);
        client.getPointInfo(IxvaNorApplication.getMemberId(), new PointLoadCallback(this));
    }

    IabHelper.QueryInventoryFinishedListener inventoryListener = new InventoryListener(this);

    ServiceConnection mServiceConn = new BillingServiceConnection2(this);

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new PurchaseFinishedListener(this);

    IabHelper.OnConsumeFinishedListener consumeListener = new PointConsumeListener(this);

    /**
     * Requests the in-app item list from the server; PointShopLoadCallback handles the reply.
     */
    private void loadBalance() {
        String showMessage = context.getResources().getString(R.string.waitingloagding);
        ApiClient client = new ApiClient(context, showMessage);
        client.getInAppItems(new PointShopLoadCallback(this));
    }

    public void purchaseItem(String strItemId){
        // The payload encrypts the current time to the hour (yyyyMMddHH) followed by the member
        // id, so it is identical for every purchase by that member within one clock hour.
        String payload = Crypto.encrypt(AlarmScheduler.formatNow("yyyyMMddHH") + userId);
        Logger.log("billing", "InAppBuyItem  payload " + payload + "  strItemId : " + strItemId);
        pendingItemId = strItemId;
        // Request code 1001 is the code that onActivityResult hands to billingHelper;
        // mPurchaseFinishedListener receives the outcome.
        billingHelper.launchPurchaseFlow(this, strItemId, 1001, mPurchaseFinishedListener,
                payload);

    }

    public void setupBilling(String key, final boolean debug){
        billingHelper = new IabHelper(this, key);
        if(debug)   billingHelper.enableDebugLogging(debug, "IAB");
        billingHelper.startSetup(new BillingSetupListener2(this));
    }

    boolean verifyPurchase(Purchase purchase) {
        String  server_payload = purchase.getDeveloperPayload();
        // The payload is rebuilt exactly as in purchaseItem. Verification therefore returns true
        // only when the purchase's developer payload was made in the same clock hour for the same
        // member id.
        String payload = Crypto.encrypt(AlarmScheduler.formatNow("yyyyMMddHH") + userId);
        Logger.log("billing", "verifyDeveloperPayload  server_payload : " + purchase+ "    payload : " + payload);
        return payload.equals(server_payload);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For request 1001 the result goes to billingHelper first; the base class sees it a second
        // time only when the helper does not handle it.
        if (requestCode == 1001 && billingHelper.handleActivityResult(requestCode, resultCode, intent) == false) {
            super.onActivityResult(requestCode, resultCode, intent);
        }


        // For request 10002, code 20002 carries the item id under "itemid" (as
        // PaymentPremiumActivity sends it), 20003 carries it under "id", and 20009 closes this
        // screen.
        if (requestCode == 10002) {
            if (resultCode == 20002) {
                String itemId = intent.getStringExtra("itemid");
                purchaseItem(itemId);
            } else if (resultCode == 20003) {
                String itemId = intent.getStringExtra("id");
                purchaseItem(itemId);
            } else if (resultCode == 20009) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_Back:
                finish();
                break;
            case R.id.tv_PointHistory:
                Intent intent = new Intent(context, PointHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_FreePoint:
                NASWall.open(this, IxvaNorApplication.getMemberId());
                break;
            default:
                // A point item listed by PointShopLoadCallback carries its id as the tag.
                purchaseItem((String) v.getTag());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);

        context = this;

        ((ImageButton)findViewById(R.id.bt_Back)).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_PointHistory)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.ll_FreePoint)).setOnClickListener(this);

        userId = IxvaNorApplication.getMemberId();

        // The intent is bound with the explicit Play Store package, and mServiceConn receives the
        // billing service when it connects; BIND_AUTO_CREATE starts the service if needed.
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

    	setupBilling("YOUR_BASE64_ENCODED_PUBLIC_KEY", true);

    }


    @Override
    public void onResume() {
        // Item list and point info are requested on every resume, so they are fetched again
        // whenever the user comes back from another screen.
        NASWall.init(this, false);

        loadBalance();
        loadItemList();
        super.onResume();
    }

}

/*
 * Runs a Google Play in-app purchase. onCreate reads the "type", "itemid" and "peerid" extras and
 * the member id, then binds the billing service and starts IabHelper setup. It also sends
 * PayRedirectHandler an immediate message. The choice screen answers through onActivityResult with
 * request 10002; result 20002 buys the "itemid" extra and result 20003 buys the "id" extra, while
 * any other result ends the activity. Purchase flow results (request 1001) go back to IabHelper,
 * which reports to the listener fields built on this activity.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.Logger;
import kr.ixvanor.encrypt.Crypto;

/**
 * In-app purchase host for the premium board item ("premium") or a point package. It first opens
 * the matching choice screen (request 10002) and buys the item chosen there.
 */
public class PayInAppActivity extends Activity {

	Context context;
	String userId;
	String peerId;
	String itemId;
	String type;
	/**
	 * Set just before each purchase flow starts, so the listeners can tell which item was bought.
	 */
	String purchasedItemId = "";

	IabHelper billingHelper;
	IInAppBillingService billingService;

	IabHelper.QueryInventoryFinishedListener inventoryListener = new BillingInventoryListener(this);

	ServiceConnection serviceConnection = new BillingServiceConnection(this);

	IabHelper.OnIabPurchaseFinishedListener purchaseListener = new BillingPurchaseListener(this);

	IabHelper.OnConsumeFinishedListener consumeListener = new PaymentConsumeListener(this);

	public void purchaseItem(String strItemId) {
		// The payload is the encrypted ten-digit hour stamp followed by the user id;
		// verifyDeveloperPayload rebuilds it the same way.
		String payload = Crypto.encrypt(AlarmScheduler.formatNow("yyyyMMddHH") + userId);
		Logger.log("billing", "InAppBuyItem  payload " + payload + "  strItemId : " + strItemId);
		purchasedItemId = strItemId;
		billingHelper.launchPurchaseFlow(this, strItemId, 1001, purchaseListener, payload);
	}

	/**
	 * Returns true only when it runs in the same clock hour as purchaseItem and for the same
	 * userId, since the expected payload is recomputed from the current time.
	 */
	boolean verifyDeveloperPayload(Purchase purchase) {
		String payload = Crypto.encrypt(AlarmScheduler.formatNow("yyyyMMddHH") + userId);
		return payload.equals(purchase.getDeveloperPayload());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 1001) {
			// IabHelper returns false for results it does not own, which then fall through to the
			// default handling.
			if (!billingHelper.handleActivityResult(requestCode, resultCode, intent)) {
				super.onActivityResult(requestCode, resultCode, intent);
			}
		} else if (requestCode == 10002) {
			if (resultCode == 20002) {
				// A 20002 result carries the chosen item id in "itemid", while a 20003 result from
				// the point package dialog uses "id".
				purchaseItem(intent.getStringExtra("itemid"));
			} else if (resultCode == 20003) {
				purchaseItem(intent.getStringExtra("id"));
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		itemId = intent.getStringExtra("itemid");
		peerId = intent.getStringExtra("peerid");

		userId = IxvaNorApplication.getMemberId();

		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// An explicit package is needed because implicit intents cannot bind services on recent
		// Android versions.
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		billingHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
		billingHelper.startSetup(new BillingSetupListener(this));

		// Sent at once, before setup has necessarily finished.
		new PayRedirectHandler(this).sendEmptyMessage(0);
	}
}

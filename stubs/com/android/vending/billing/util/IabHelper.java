// Stand-in for com.android.vending.billing.util.IabHelper (in-app billing helper, not a published
// library). It reaches no store and answers unpaid: setup succeeds, the inventory is empty and a
// purchase flow fails (billing unavailable). Only a test's own call to setTestPurchase(...) puts a
// purchase in place: it is then owned (listed by the inventory query), returned by a purchase flow
// for its item id, and removed by consumeAsync. Nothing here checks keys or signatures.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private static Purchase testPurchase;

    /** For tests only: the purchase the store stand-in owns, or null for none. */
    public static synchronized void setTestPurchase(Purchase purchase) {
        testPurchase = purchase;
    }

    private boolean debug;
    private String debugTag = "IabHelper";

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable, String tag) {
        debug = enable;
        debugTag = tag;
    }

    private void logDebug(String msg) {
        if (debug) {
            Log.d(debugTag, msg);
        }
    }

    /**
     * Unlike the real helper, which binds to the billing service first, the listener runs at once
     * on the calling thread; the other async calls here do the same.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        logDebug("Setup finished (no store connected).");
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        synchronized (IabHelper.class) {
            if (testPurchase != null) {
                inventory.addPurchase(testPurchase);
            }
        }
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        Purchase purchase;
        synchronized (IabHelper.class) {
            purchase = testPurchase;
        }
        if (purchase != null && purchase.getSku().equals(sku)) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else {
            logDebug("Purchase of " + sku + " failed: billing unavailable.");
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing unavailable"), null);
        }
    }

    /**
     * Always false, where the real helper returns true for its own purchase request code.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        boolean owned;
        synchronized (IabHelper.class) {
            owned = purchase != null && purchase == testPurchase;
            if (owned) {
                testPurchase = null;
            }
        }
        if (owned) {
            listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
        } else {
            listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned"));
        }
    }
}

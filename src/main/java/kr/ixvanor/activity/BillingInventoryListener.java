/*
 * Receives the inventory query started after billing setup and consumes each owned in-app purchase
 * through the activity's billing helper. A failed query is only logged and nothing is consumed.
 */
package kr.ixvanor.activity;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;

import java.util.List;

import kr.ixvanor.commonlib.DebugFlags;
import kr.ixvanor.commonlib.Logger;

class BillingInventoryListener implements IabHelper.QueryInventoryFinishedListener {
    final PayInAppActivity activity;

    BillingInventoryListener(PayInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(final IabResult result, final Inventory inv) {
        if (result.isFailure()) {
            Logger.log("billing", "mGotInventoryListener isFailure. " + result.getMessage());
        } else {
            if (DebugFlags.TEST_MODE) {
            }
            // Every owned "inapp" SKU is consumed asynchronously one after another. The outcomes
            // go to activity.consumeListener, not to this class.
            List<String> ownedSkusList = inv.getAllOwnedSkus("inapp");
            for (String sku : ownedSkusList) {
                final Purchase purchase = inv.getPurchase(sku);
                activity.billingHelper.consumeAsync(purchase, activity.consumeListener);
            }
        }
    }
}

/*
 * Starts the billing chain: once helper setup succeeds, it queries the inventory and sends the
 * result to activity.inventoryListener.
 */
package kr.ixvanor.activity;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;

import kr.ixvanor.commonlib.Logger;

class BillingSetupListener implements IabHelper.OnIabSetupFinishedListener {
    final PayInAppActivity activity;

    BillingSetupListener(PayInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        // A failed setup is ignored, so no inventory query and no consumption follow.
        if (result.isSuccess()) {
            Logger.log("billing", "Querying inventory.");
            activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
        }
    }
}

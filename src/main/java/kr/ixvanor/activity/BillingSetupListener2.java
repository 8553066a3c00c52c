package kr.ixvanor.activity;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;

import kr.ixvanor.commonlib.Logger;

/**
 * Once billing setup succeeds, queries owned items so that unconsumed purchases can be settled.
 */
class BillingSetupListener2 implements IabHelper.OnIabSetupFinishedListener {
    final PointActivity activity;

    BillingSetupListener2(PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        // Is setup successful?
        if (result.isSuccess()) {
            // IAB is fully set up. Now, let's get an inventory of stuff we own.
            Logger.log("billing", "Querying inventory.");
            // A failed setup is ignored here; no inventory query runs.
            activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
        }
    }
}

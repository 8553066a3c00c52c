/*
 * Handles the inventory query that starts after billing setup succeeds. Each in-app purchase that
 * is still owned is logged to the server and then passed to consumeAsync with the activity's
 * consumeListener, so purchases left unconsumed earlier are consumed when the screen starts. A
 * failed query is only logged locally.
 */
package kr.ixvanor.activity;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.talkntalk.R;

import java.util.List;

import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.DebugFlags;
import kr.ixvanor.commonlib.Logger;

class InventoryListener implements IabHelper.QueryInventoryFinishedListener {
    final PointActivity activity;

    InventoryListener(PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        // Is it a failure?
        if (result.isFailure()) {
            Logger.log("billing", "mGotInventoryListener isFailure. " + result.getMessage());
            return;
        }


        if (DebugFlags.TEST_MODE) {
        }

        // Only the "inapp" type is read; an empty list means there is nothing to consume and the
        // loop does nothing.
        List<String> purchasesSkus = inventory.getAllOwnedSkus("inapp");

        for (String sku : purchasesSkus) {
            Purchase purchase = inventory.getPurchase(sku);
            new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding))
                    .insertLog(activity.userId + "/Consume/inInit/" + purchase.getOriginalJson(), new InitConsumeNoopCallback(this));

            // The log request above is not awaited; each consume starts at once and reports its
            // result to consumeListener.
            activity.billingHelper.consumeAsync(purchase, activity.consumeListener);
        }
    }
}

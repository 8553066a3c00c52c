/*
 * Reports how an in-app purchase flow ended to the server through ApiClient.verifyPurchase, tagged
 * "purchase" or "fail". A successful purchase is sent with its original JSON, but only when the
 * activity's developer-payload check passes. A success without a Purchase object, or any failure,
 * is sent with the activity's purchasedItemId instead. Each of the three paths hands the server
 * reply to its own callback.
 */
package kr.ixvanor.activity;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.Logger;

class BillingPurchaseListener implements IabHelper.OnIabPurchaseFinishedListener {
    final PayInAppActivity activity;

    BillingPurchaseListener(PayInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        Logger.log("billing", "Purchase finished: " + result + ", purchase: " + purchase);
        if (result.isSuccess()) {
            if (purchase != null) {
                // When the payload check fails, nothing is sent and no callback runs.
                if (activity.verifyDeveloperPayload(purchase)) {
                    new ApiClient(
                        activity.context,
                        activity.getResources().getString(R.string.waitingloagding)
                    ).verifyPurchase(
                        activity.userId,
                        activity.peerId,
                        "purchase",
                        result.toString(),
                        purchase.getOriginalJson(),
                        "",
                        new PremiumPurchaseCallback(this, purchase));
                }
            } else {
                // A success result with a null purchase is still reported as "fail". It differs
                // from the failure path below only in the callback used.
                new ApiClient(
                    activity.context,
                    activity.getResources().getString(R.string.waitingloagding)
                ).verifyPurchase(
                    activity.userId,
                    activity.peerId,
                    "fail",
                    result.toString(),
                    activity.purchasedItemId,
                    "",
                    new PaymentResultToastCallback(this, result));
            }
        } else {
            // Any non-success billing result is reported as "fail" together with the result text.
            new ApiClient(
                    activity.context,
                    activity.getResources().getString(R.string.waitingloagding)
            ).verifyPurchase(
                    activity.userId,
                    activity.peerId,
                    "fail",
                    result.toString(),
                    activity.purchasedItemId,
                    "",
                    new PaymentResultFinishCallback(this, result));
        }
    }
}

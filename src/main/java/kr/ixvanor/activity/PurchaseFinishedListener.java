/*
 * Receives the end of a point purchase for PointActivity and reports the outcome to the server. A
 * successful purchase that passes the activity's local verifyPurchase check is sent with its JSON
 * and signature under the "purchase" action, and PurchaseServerCallback continues from there. A
 * success without a purchase object, or a failure, is recorded under "fail" with pendingItemId in
 * place of the purchase JSON.
 */
package kr.ixvanor.activity;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.Logger;

// Callback for when a purchase is finished
class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
    final PointActivity activity;

    PurchaseFinishedListener(PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

        Logger.log("billing", "Purchase finished: " + result + ", purchase: " + purchase);

        if (result.isSuccess())
        {
            // 구매 성공시...
            if (purchase != null) {
                // If the local check rejects the purchase, nothing is sent and no message is
                // shown.
                if (activity.verifyPurchase(purchase)) {
                    new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding))
                            .verifyPurchase(activity.userId, "", "purchase", result.toString(), purchase.getOriginalJson(), purchase.getSignature(), new PurchaseServerCallback(this, purchase));
                }
            }
            else {
                // This callback only shows a toast, while the failure branch below uses one that
                // also finishes the activity.
                new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding))
                        .verifyPurchase(activity.userId, "", "fail", result.toString(), activity.pendingItemId, "", new PointPurchaseErrorCallback(this, result));
            }
        }
        else {
            // 결제 실패 또는 취소를 서버에 기록
            new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding))
                    .verifyPurchase(activity.userId, "", "fail", result.toString(), activity.pendingItemId, "", new PointPurchaseErrorFinishCallback(this, result));
        }
    }
}

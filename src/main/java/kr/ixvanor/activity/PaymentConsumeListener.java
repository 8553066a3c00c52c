/*
 * Finishes the consume step for PayInAppActivity. A successful consume is sent with the purchase
 * JSON and signature to the server under the "consume" action, and PaymentConsumeServerCallback
 * handles the reply. A failed consume shows a message and closes the activity at once.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

class PaymentConsumeListener implements IabHelper.OnConsumeFinishedListener {
    final PayInAppActivity activity;

    PaymentConsumeListener(PayInAppActivity activity) {
        this.activity = activity;
    }


    /**
     * 구매 소모.
     */
    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        if (result.isSuccess()) {
            // activity.peerId goes in the second argument here, where the point flow passes an
            // empty string.
            new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding))
                    .verifyPurchase(activity.userId, activity.peerId, "consume", result.toString(), purchase.getOriginalJson(), purchase.getSignature(), new PaymentConsumeServerCallback(this));
        }
        else {
            // Response -1005 shows the purchase_cancel text; any other failure code is shown as
            // its raw number, e.g. a code of 6 shows "6".
            if (result.getResponse() == -1005)
                Toast.makeText(activity.context, activity.getString(R.string.purchase_cancel), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity.context, String.valueOf(result.getResponse()), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}

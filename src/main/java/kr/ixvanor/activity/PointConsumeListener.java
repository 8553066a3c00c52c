/*
 * Handles the end of a consume for PointActivity, whether the consume followed a fresh purchase or
 * the startup inventory check. Each outcome is first logged to the server. A successful consume is
 * then sent for server verification under the "consume" action, and PointConsumeServerCallback
 * stores the points. A failed consume shows a message and closes the activity.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

class PointConsumeListener implements IabHelper.OnConsumeFinishedListener {
    final PointActivity activity;

    PointConsumeListener(PointActivity activity) {
        this.activity = activity;
    }

    /**
     * 구매 소모.
     */
    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {

        if (result.isSuccess()) {

            // The log entry is userId, then "/consume/success/", then the purchase's original
            // JSON; its reply is ignored.
            new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding))
                .insertLog(
                    activity.userId + "/consume/success/" + purchase.getOriginalJson(),
                    new ConsumeSuccessNoopCallback(this));

            // The log and this verification are separate requests; the verification does not wait
            // for the log to finish.
            new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding))
                    .verifyPurchase(activity.userId, "", "consume", result.toString(), purchase.getOriginalJson(), purchase.getSignature(), new PointConsumeServerCallback(this));
        }
        else {
            new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding))
                .insertLog(
                    activity.userId + "/consume/fail/" + result.getResponse() + "/" + purchase.getOriginalJson(),
                    new ConsumeFailNoopCallback(this));

            // -1005 shows the purchase_cancel text; any other code appears as its number.
            if(result.getResponse() == -1005)
                Toast.makeText(activity.context, activity.getString(R.string.purchase_cancel), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity.context, String.valueOf(result.getResponse()), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}

/*
 * Reports a stored billing result to the user once a server request finishes. If the request
 * succeeded, the result's response code is shown as a toast and the owner's activity is finished.
 * If it failed, only a connection-error toast appears and the activity stays open.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.android.vending.billing.util.IabResult;
import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

class PaymentResultFinishCallback implements ResultCallback {
    final BillingPurchaseListener owner;
    final IabResult result;

    PaymentResultFinishCallback(BillingPurchaseListener owner, IabResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onResult(Boolean success, String response) {
        if (success) {
            // -1005 maps to the purchase_cancel text; any other code is printed as its number.
            if (result.getResponse() == -1005)
                Toast.makeText(owner.activity.context, owner.activity.getString(R.string.purchase_cancel), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(owner.activity.context, String.valueOf(result.getResponse()), Toast.LENGTH_SHORT).show();
            owner.activity.finish();
        } else {
            Toast.makeText(owner.activity.context, owner.activity.getResources()
                    .getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

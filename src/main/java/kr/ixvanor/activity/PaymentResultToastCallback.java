/*
 * Shows a stored billing result to the user once a server request finishes and never closes the
 * owner's activity. A successful request toasts the result's response code; a failed one toasts
 * the connection-error text.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.android.vending.billing.util.IabResult;
import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

class PaymentResultToastCallback implements ResultCallback {
    final BillingPurchaseListener owner;
    final IabResult result;

    PaymentResultToastCallback(BillingPurchaseListener owner, IabResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onResult(Boolean success, String response) {
        if (success) {
            // Response -1005 uses the purchase_cancel text; any other code is shown as its number,
            // e.g. a code of 3 appears as "3".
            if (result.getResponse() == -1005)
                Toast.makeText(owner.activity.context, owner.activity.getString(R.string.purchase_cancel), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(owner.activity.context, String.valueOf(result.getResponse()), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.activity.context, owner.activity.getResources()
                    .getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

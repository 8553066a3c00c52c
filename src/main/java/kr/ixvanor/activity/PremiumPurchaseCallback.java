/*
 * Handles the server's verdict on a purchase reported by BillingPurchaseListener. On a "success"
 * result, an itemId of "premium" sets the level to "5", shows a completion toast and finishes the
 * activity. Any other item goes to consumeAsync, and the owner's consumeListener continues from
 * there. Any other result, a parse error or a connection failure only shows a toast.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.android.vending.billing.util.Purchase;
import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PremiumPurchaseCallback implements ResultCallback {
    final BillingPurchaseListener owner;
    final Purchase purchase;

    PremiumPurchaseCallback(BillingPurchaseListener owner, Purchase purchase) {
        this.owner = owner;
        this.purchase = purchase;
    }

    @Override
    public void onResult(Boolean success, String response) {
        if (success) {
            try {
                JSONObject jObject = new JSONObject(response);
                if ("success".equals(jObject.getString("result")))
                {
                    // The branch depends on the activity's itemId field, not on anything read from
                    // the purchase.
                    if ("premium".equals(owner.activity.itemId))
                    {
                        IxvaNorApplication.setLevel("5");
                        Toast.makeText(owner.activity.context, owner.activity.getResources()
                                .getString(R.string.purchase_complete), Toast.LENGTH_SHORT).show();
                        owner.activity.finish();
                    }
                    else
                    {
                        // Non-premium items are consumed here rather than kept; whether the
                        // activity then closes is left to the consume listener.
                        owner.activity.billingHelper.consumeAsync(purchase, owner.activity.consumeListener);
                    }
                }
                else
                {
                    Toast.makeText(owner.activity.context, owner.activity.getResources()
                            .getString(R.string.purchase_fail), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // None of the error paths finish the activity.
                Toast.makeText(owner.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(owner.activity.context, owner.activity.getResources()
                    .getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Continues a point purchase after the server has checked it. When the reply's "result" is
 * "success", the purchase is logged under "/purchase/success/" and then consumed through the
 * activity's consumeListener. Any other result, a parse error or a connection failure shows a
 * toast and leaves the purchase unconsumed.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.android.vending.billing.util.Purchase;
import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseServerCallback implements ResultCallback {
    final PurchaseFinishedListener owner;
    final Purchase purchase;

    PurchaseServerCallback(PurchaseFinishedListener owner, Purchase purchase) {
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
                    // The log reply is ignored, and the consume starts without waiting for it.
                    new ApiClient(owner.activity.context, owner.activity.getResources().getString(R.string.waitingloagding))
                            .insertLog(
                                owner.activity.userId + "/purchase/success/" + purchase.getOriginalJson(),
                                new PurchaseSuccessNoopCallback(this));

                    // A purchase is consumed only after the server accepts it; one that is not
                    // accepted stays owned, so InventoryListener consumes it at the next startup.
                    owner.activity.billingHelper.consumeAsync(purchase, owner.activity.consumeListener);
                }
                else
                {
                    Toast.makeText(owner.activity.context, owner.activity.getResources()
                            .getString(R.string.purchase_fail), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(owner.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(owner.activity.context, owner.activity.getResources()
                    .getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

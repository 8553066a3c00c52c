/*
 * Runs after PurchaseFinishedListener has reported a failed purchase to the server. When that
 * report succeeds, the stored result is shown to the user and PointActivity finishes. When it
 * fails, only a connection-error toast appears and the activity stays open.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.android.vending.billing.util.IabResult;
import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

class PointPurchaseErrorFinishCallback implements ResultCallback {
    final PurchaseFinishedListener owner;
    final IabResult result;

    PointPurchaseErrorFinishCallback(PurchaseFinishedListener owner, IabResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onResult(Boolean success, String response) {
        if (success) {
            // -1005 shows the purchase_cancel text; any other code is shown as its number, e.g. a
            // code of 6 shows "6".
            if (result.getResponse() == -1005) {
                Toast.makeText(owner.activity.context, owner.activity.getString(R.string.purchase_cancel), Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(owner.activity.context, String.valueOf(result.getResponse()), Toast.LENGTH_SHORT).show();
            }
            owner.activity.finish();
        } else {
            Toast.makeText(owner.activity.context, owner.activity.getResources()
                    .getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

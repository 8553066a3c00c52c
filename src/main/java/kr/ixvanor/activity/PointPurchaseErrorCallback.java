/*
 * Runs after PurchaseFinishedListener has reported to the server a billing success that came
 * without a purchase object. If the report reached the server, the stored result's response code
 * is shown; otherwise a connection-error toast appears. PointActivity stays open in both cases.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.android.vending.billing.util.IabResult;
import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

class PointPurchaseErrorCallback implements ResultCallback {
    final PurchaseFinishedListener owner;
    final IabResult result;

    PointPurchaseErrorCallback(PurchaseFinishedListener owner, IabResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onResult(Boolean success, String response) {
        if (success) {
            // -1005 uses the purchase_cancel text; any other code prints as its number.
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

/*
 * Handles the gift activation reply. Only a "success" result with rstCode "0" counts as done and
 * makes the detail activity reload its item; every other reply ends in a toast. The activity is
 * reached through the confirm listener and then its click listener, as parent.parent.activity.
 */
package kr.ixvanor.activity;

import android.util.Log;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class GiftPurchaseResponseCallback implements ResultCallback {

    GiftPurchaseConfirmListener parent;

    GiftPurchaseResponseCallback(GiftPurchaseConfirmListener supedParent) {
        this.parent = supedParent;
    }

    @Override
    public void onResult(Boolean isSuccess, String result) {

        if (isSuccess) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.getString("result").equals("success")) {

                    // A success result with any other rstCode is still treated as a failed
                    // payment.
                    if (json.getString("rstCode").equals("0")) {
                        parent.parent.activity.loadItem();
                    } else {
                        Toast.makeText(
                            parent.parent.activity.context, "결제를 할 수 없습니다. 고객센터로 연락해주세요.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(parent.parent.activity.context, "결제를 할 수 없습니다. 고객센터로 연락해주세요.", Toast.LENGTH_SHORT)
                            .show();
                }

            } catch (JSONException e) {
                Toast.makeText(parent.parent.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
                // Parse errors and connection failures are also written to the debug log under the
                // GiftPurchase tag.
                Log.d("GiftPurchase", "11 " + e.getMessage());
            }
        } else {
            Log.d("GiftPurchase", "22");
            Toast.makeText(parent.parent.activity.context, parent.parent.activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

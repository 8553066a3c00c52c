/*
 * On any message, opens either the premium or the point payment screen based on the activity's
 * itemId. It passes along the activity's type and waits for a result.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class PayRedirectHandler extends Handler {

    final PayInAppActivity activity;

    PayRedirectHandler(PayInAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only the exact value "premium" picks the premium screen; any other value, including
        // null, goes to the point screen.
        if ("premium".equals(activity.itemId)) {
            Intent intent = new Intent(activity.context, PaymentPremiumActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("type", activity.type);
            // Both branches use request code 10002, so the result comes back under the same code
            // whichever screen ran.
            activity.startActivityForResult(intent, 10002);
        } else {
            Intent intent = new Intent(activity.context, PaymentPointActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("type", activity.type);
            activity.startActivityForResult(intent, 10002);
        }
    }
}

/*
 * Parses the server's reply to a consume verification for PayInAppActivity. The reply is a JSON
 * object whose "result" is "success" or "fail". On success the new point balance in "msg" is
 * stored, the level is set to "5" and the activity finishes. On fail "msg" selects an error text
 * and the activity also finishes. A parse error or a transport failure only shows a toast and
 * leaves the activity open.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentConsumeServerCallback implements ResultCallback {
    final PaymentConsumeListener parent;

    PaymentConsumeServerCallback(PaymentConsumeListener parent) {

        this.parent = parent;
    }

    @Override
    public void onResult(Boolean success, String response) {
        if (success) {
            JSONObject jObject;
            try {
                jObject = new JSONObject(response);
                // In the success branch msg must hold a decimal integer; parsing and reformatting
                // it normalizes the stored value, e.g. "0150" is saved as "150". A result other
                // than success or fail shows nothing and leaves the activity open.
                if ("success".equals(jObject.getString("result")))
                {
                    // 포인트 저장
                    IxvaNorApplication.setPoint(Integer.toString(Integer.parseInt(jObject.getString("msg"))));
                    IxvaNorApplication.setLevel("5");

                    Toast.makeText(parent.activity.context, parent.activity.getResources()
                            .getString(R.string.purchase_complete), Toast.LENGTH_SHORT).show();
                    parent.activity.finish();
                }
                else if ("fail".equals(jObject.getString("result")))
                {
                    String error = "";
                    // no_verify and no_purchase share the purchase_fail text, already_consume has
                    // its own text, and any other msg falls back to consume_fail.
                    if ("no_verify".equals(jObject.getString("msg")))
                        error = parent.activity.getResources().getString(R.string.purchase_fail);
                    else if ("no_purchase".equals(jObject.getString("msg")))
                        error = parent.activity.getResources().getString(R.string.purchase_fail);
                    else if ("already_consume".equals(jObject.getString("msg")))
                        error = parent.activity.getResources().getString(R.string.already_consume);
                    else
                        error = parent.activity.getResources().getString(R.string.consume_fail);

                    Toast.makeText(parent.activity.context, error, Toast.LENGTH_SHORT).show();
                    parent.activity.finish();
                }
            } catch (JSONException e) {
                // A parse error shows the exception message but, unlike the two result branches,
                // does not finish the activity.
                Toast.makeText(parent.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // 장애 handling
            Toast.makeText(parent.activity.context, parent.activity.getResources()
                    .getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Parses the server's reply to a consume verification for PointActivity. The reply is a JSON
 * object whose "result" is "success" or "fail". On success the point balance in "msg" is stored,
 * the level is set to "5", a completion toast appears and the activity finishes. On fail "msg"
 * selects an error text and the activity also finishes. Parse errors and connection failures only
 * show a toast.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PointConsumeServerCallback implements ResultCallback {
    final PointConsumeListener parent;

    PointConsumeServerCallback(PointConsumeListener parent) {

        this.parent = parent;
    }

    @Override
    public void onResult(Boolean success, String response) {

        if (success) {
            JSONObject jObject;
            try {
                jObject = new JSONObject(response);
                // In the success branch msg must hold a decimal integer, which is normalized on
                // the way in, e.g. "0150" is stored as "150". A result other than success or fail
                // shows nothing and keeps the activity open.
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
                // Unlike both result branches, a parse error leaves the activity open after
                // showing the exception message.
                Toast.makeText(parent.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(parent.activity.context, parent.activity.getResources()
                    .getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

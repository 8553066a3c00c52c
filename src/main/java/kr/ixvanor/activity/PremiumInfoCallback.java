/*
 * Loads the premium item's details for PaymentPremiumActivity from the server reply. On a
 * "success" result, the nested "items" object supplies the title shown on screen and the id stored
 * in itemId. Any other result opens a dialog whose OK button, through FinishOnClickListener3,
 * closes the activity. Parse errors and connection failures only show a toast.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PremiumInfoCallback implements ResultCallback {
    final PaymentPremiumActivity activity;

    PremiumInfoCallback(PaymentPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean success, String response) {

        if (success) {
            JSONObject jObject;
            try {
                jObject = new JSONObject(response);
                if ("success".equals(jObject.getString("result")))
                {
                    // items is read as a string and parsed into its own object, which replaces
                    // jObject for the next two reads.
                    jObject = new JSONObject(jObject.getString("items"));
                    activity.titleView.setText(jObject.getString("title"));
                    // A missing title or itemid throws JSONException before this assignment, so
                    // itemId keeps its earlier value.
                    activity.itemId = jObject.getString("itemid");
                }
                else
                {
                    // error
                    new AlertDialog.Builder(activity.context, 3)
                            .setTitle(activity.getResources().getString(R.string.fail))
                            .setMessage(activity.getResources().getString(R.string.purchase_getinfo_fail))
                            .setPositiveButton(activity.getResources().getString(R.string.ok), new FinishOnClickListener3(this))
                            .show();
                }

            } catch (JSONException e) {
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // 장애 handling
            Toast.makeText(activity.context, activity.getResources()
                    .getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

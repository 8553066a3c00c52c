/*
 * Handles the order reply for the gift detail screen. On a "success" result it stores the returned
 * point balance for the whole application, confirms by toast and closes the screen.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class GiftDetailOrderCallback implements ResultCallback {

    GiftDetailActivity activity;

    GiftDetailOrderCallback(GiftDetailActivity supedActivity) {
        this.activity = supedActivity;
    }

    @Override
    public void onResult(Boolean isSuccess, String result) {

        if (isSuccess) {
            try {
                JSONObject json = new JSONObject(result);

                // Any other result value falls through silently, leaving the screen open and the
                // balance unchanged.
                if ("success".equals(json.getString("result"))) {
                    // getString throws JSONException when "point" is absent, so the toast and
                    // finish below are skipped in that case.
                    IxvaNorApplication.setPoint(json.getString("point"));
                    Toast.makeText(activity.context, "결제가 성공적으로 완료되었습니다", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }

            } catch (JSONException e) {
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

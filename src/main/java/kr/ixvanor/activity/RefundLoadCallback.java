/*
 * Ends the refund list's pull-to-refresh spinner on every reply. It then empties refundAdapter
 * and, on "success", reloads it from the "boardList" text. JSON errors and connection failures
 * show toasts.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces the list with the "boardList" entries of the reply and ends the pull-to-refresh.
 */
class RefundLoadCallback implements ResultCallback {
    final RefundActivity activity;

    RefundLoadCallback(RefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final Boolean result, final String message) {
        // Stopped before anything else, so even failed or malformed replies end the spinner.
        activity.refreshLayout.setRefreshing(false);
        if (result) {
            try {
                JSONObject response = new JSONObject(message);
                // Cleared before the status check, so a non-success reply leaves no stale entries
                // behind.
                activity.refundAdapter.clear();
                if ("success".equals(response.getString("result"))) {
                    activity.refundAdapter.loadItems(response.getString("boardList"));
                    activity.refundAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

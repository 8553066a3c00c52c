/*
 * Ends the pull-to-refresh spinner on every reply. It then empties the history adapter and, when
 * the result is "success", fills the adapter from the "boardList" text. JSON errors show in a
 * toast, and failed requests show the connection failure toast.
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
class PointHistoryLoadCallback implements ResultCallback {
    final PointHistoryActivity activity;

    PointHistoryLoadCallback(PointHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final Boolean result, final String message) {
        // Stopped first, so the spinner ends whatever the outcome, errors included.
        activity.refreshLayout.setRefreshing(false);
        if (result) {
            try {
                JSONObject response = new JSONObject(message);
                // Cleared before the status check, so a parsed reply that is not "success" leaves
                // no old records in the adapter.
                activity.historyAdapter.clear();
                if ("success".equals(response.getString("result"))) {
                    // boardList is passed as raw text; the adapter does its own parsing.
                    activity.historyAdapter.loadRecords(response.getString("boardList"));
                    activity.historyAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

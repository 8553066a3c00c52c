/*
 * Fills the notice list from the server reply to a notice request and stops the pull-to-refresh
 * spinner on every outcome.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class NoticeListCallback implements ResultCallback {
    final NoticeActivity activity;

    NoticeListCallback(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final Boolean result, final String message) {
        activity.refreshLayout.setRefreshing(false);
        if (result) {
            try {
                JSONObject response = new JSONObject(message);
                // The adapter is cleared before the result is checked, so a non-success reply
                // leaves the list empty rather than showing old notices.
                activity.adapter.clear();
                String resultStr = response.getString("result");
                if ("success".equals(resultStr)) {
                    activity.adapter.loadNotices(response.getString("noticeList"));
                    activity.adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                // A JSON error happening after the clear also leaves the list empty, with the
                // exception text shown as a toast.
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(
                            activity.context,
                            activity.getResources().getString(R.string.fail_to_connect),
                            Toast.LENGTH_SHORT)
                    .show();
        }
    }
}

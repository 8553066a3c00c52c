/*
 * Handles the server reply to deleting a near-list entry. It shows a success or error toast and
 * reloads the list from page 0, clearing it, in both cases. A connection failure or an unparsable
 * reply only shows a toast and leaves the list as it was.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCallback implements ResultCallback {
    final NearListFragment activity;

    DeleteCallback(NearListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final Boolean result, final String message) {
        if (result) {
            try {
                JSONObject response = new JSONObject(message);
                String resultStr = response.getString("result");

                if ("success".equals(resultStr)) {
                    Toast.makeText(activity.context, "삭제하였습니다.", Toast.LENGTH_SHORT).show();
                    // Reloads with the current gender filter so the deleted entry disappears from
                    // the rebuilt list.
                    activity.loadList(activity.genderFilter, 0, true);
                } else {
                    Toast.makeText(activity.context, "처리중 오류가 발생하였습니다.", Toast.LENGTH_SHORT)
                            .show();
                    // The list is reloaded even on a server error, so it reflects whatever the
                    // server now holds.
                    activity.loadList(activity.genderFilter, 0, true);
                }
            } catch (JSONException e) {
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(
                            activity.context,
                            activity.getActivity().getString(R.string.fail_to_connect),
                            Toast.LENGTH_SHORT)
                    .show();
        }
    }
}

/*
 * Processes the reply to a request for an earlier page of chat messages: it records the new
 * first_ind, adds the page to the adapter and moves the list selection by the number of rows
 * added.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BeforeChatListCallback implements ResultCallback {

	final ChatContentsViewActivity2 activity;

	BeforeChatListCallback(ChatContentsViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean bSuccess, String response) {

		if (bSuccess) {
			try {
				JSONObject result = new JSONObject(response);

				if ("success".equals(result.getString("result"))) {
					activity.firstMessageId = Integer.parseInt(result.getString("first_ind"));

					int oldCount = activity.memoAdapter.getCount();
					// Passing true marks this as an older-page load; the initial and refresh loads
					// in ChatContentsLoadCallback pass false.
					activity.memoAdapter.loadMessages(result.getString("chatList"), true);
					activity.memoAdapter.notifyDataSetChanged();
					// The selection index is the count of rows this page added, e.g. 20 rows
					// before and 35 after selects index 15.
					activity.memoList.setSelection(activity.memoAdapter.getCount() - oldCount);

					int lastInd = Integer.parseInt(result.getString("last_ind"));

					// A last_ind of 0 leaves canLoadOlder as it was, so no further page is
					// requested.
					if (lastInd != 0)
						activity.canLoadOlder = true;
				}
			} catch (JSONException nje) {
				Toast.makeText(activity.context, nje.getMessage(), Toast.LENGTH_SHORT).show();

			}
		} else
			Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();

	}
}

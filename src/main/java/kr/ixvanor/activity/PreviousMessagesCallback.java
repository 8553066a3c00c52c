/*
 * Handles the server reply to a request for older messages. On a "success" JSON reply it moves the
 * activity's first index, adds the returned messages to the adapter and selects the row that was
 * on top before. canLoadOlder is set only when last_ind is nonzero or the peer is "admin". A JSON
 * error shows as a short toast.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class PreviousMessagesCallback implements kr.ixvanor.commonlib.ResultCallback {
    final ChatContentsViewActivity activity;

    PreviousMessagesCallback(final ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final Boolean result, final String responseStr) {
        if (result) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(responseStr);
                final String responseCode = jsonObject
                        .getString("result");
                if ("success".equals(responseCode)) {
                    this.activity.firstMessageId = Integer
                            .parseInt(jsonObject.getString("first_ind"));

                    final int oldCount = this.activity.chatAdapter.getCount();
                    this.activity.chatAdapter.loadMessages(jsonObject.getString("chatList"), true);
                    this.activity.chatAdapter.notifyDataSetChanged();
                    // Selects the new count minus the old count: for example, 20 rows growing to
                    // 35 selects row 15, which is the first earlier row when the new rows are
                    // placed ahead of it.
                    this.activity.memoList.setSelection(this.activity.chatAdapter.getCount() - oldCount);

                    if (Integer.parseInt(jsonObject
                            .getString("last_ind")) != 0) {
                        this.activity.canLoadOlder = true;
                    }
                    if (this.activity.peerUserId.equals("admin")) {
                        this.activity.canLoadOlder = true;
                    }
                }
            } catch (final JSONException e) {
                Toast.makeText(this.activity.context, e.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}

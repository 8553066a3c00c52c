/*
 * Handles the server reply to a chat list request: on a "success" JSON reply it updates the
 * activity's message index bounds, loads the returned messages into the adapter and selects the
 * last row. The initialLoad flag decides whether the first index is also reset and whether a
 * peer_read_chat signal is sent. A JSON error shows as a short toast, while a failed request or
 * any other result code is ignored.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ChatListRefreshCallback implements kr.ixvanor.commonlib.ResultCallback {
    final ChatContentsViewActivity activity;
    final Boolean initialLoad;

    ChatListRefreshCallback(final ChatContentsViewActivity activity, final Boolean initialLoad) {
        this.activity = activity;
        this.initialLoad = initialLoad;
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
                    if (this.initialLoad) {
                        // Only the initial load moves firstMessageId; refreshes update just
                        // lastMessageId.
                        this.activity.firstMessageId = Integer
                                .parseInt(jsonObject.getString("first_ind"));
                    }

                    // last_ind must be a numeric string, because Integer.parseInt throws
                    // NumberFormatException on anything else.
                    this.activity.lastMessageId = Integer.parseInt(jsonObject
                            .getString("last_ind"));

                    this.activity.chatAdapter.loadMessages(jsonObject.getString("chatList"), false);
                    this.activity.chatAdapter.notifyDataSetChanged();
                    this.activity.memoList.setSelection(this.activity.chatAdapter.getCount() - 1);

                    // Loading of older messages is enabled again once this page is shown.
                    this.activity.canLoadOlder = true;

                    if (this.initialLoad) {
                        this.activity.sendEncodedChat("peer_read_chat",
                                this.activity.peerUserId,
                                this.activity.myNickname,
                                this.activity.myUserId);
                    }
                }
            } catch (final JSONException e) {
                Toast.makeText(this.activity.context, e.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Applies a batch of newer messages from the server to the chat screen and, when markRead is set,
 * tells the peer the chat was read. The reply's last_ind replaces lastMessageId, which later
 * incremental loads such as the peer_chat_refresh broadcast pass as their starting point. Nothing
 * changes on a failed request or a non-success result.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 메시지를 불러온 후의 콜백.
 * <p>
 * JSON 응답에서 마지막 메시지 인덱스(last_ind)를 갱신하고 어댑터에 메시지를 추가하며
 * ListView를 하단으로 스크롤한다.
 */
class NewMessagesCallback implements ResultCallback {
    final ChatContentsViewActivity activity;
    /**
     * Chosen by the caller; true sends a "peer_read_chat" notice after a successful load.
     */
    final boolean markRead;

    NewMessagesCallback(ChatContentsViewActivity activity, boolean markRead) {
        this.activity = activity;
        this.markRead = markRead;
    }

    @Override
    public void onResult(Boolean isSuccess, String jsonResponse) {
        if (isSuccess) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                if ("success".equals(jsonObject.getString("result"))) {
                    activity.lastMessageId = Integer.parseInt(jsonObject.getString("last_ind"));
                    activity.chatAdapter.loadMessages(jsonObject.getString("chatList"), false);
                    activity.chatAdapter.notifyDataSetChanged();
                    // Selecting position getCount() - 1 brings the newest message into view after
                    // the adapter refresh.
                    activity.memoList.setSelection(activity.chatAdapter.getCount() - 1);
                    // Older-message loading is re-allowed only after a successful load.
                    activity.canLoadOlder = true;
                    if (markRead) {
                        activity.sendEncodedChat("peer_read_chat", activity.peerUserId, activity.myNickname,
                                activity.myUserId);
                    }
                }
            } catch (JSONException e) {
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
};

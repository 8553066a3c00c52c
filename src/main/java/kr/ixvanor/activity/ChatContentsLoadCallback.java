/*
 * Handles the reply to a chat-contents load: it records the message id range, fills the adapter,
 * scrolls to the last row and enables loading older pages. When initialLoad is set it also sets
 * firstMessageId and sends the peer a "peer_read_chat" notice.
 */
package kr.ixvanor.activity;

import android.util.Log;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatContentsLoadCallback implements ResultCallback {

	final ChatContentsViewActivity2 activity;
	final Boolean initialLoad;

	ChatContentsLoadCallback(ChatContentsViewActivity2 activity, Boolean initialLoad) {
		this.activity = activity;
		this.initialLoad = initialLoad;
	}

	@Override
	public void onResult(Boolean bSuccess, String response) {

		Log.e("채팅방 로딩 테스트", "getChatContentsList 리스너 수신");

		if (bSuccess) {
			try {
				JSONObject result = new JSONObject(response);

				if ("success".equals(result.getString("result"))) {
					if (initialLoad)
						activity.firstMessageId = Integer.parseInt(result.getString("first_ind"));

					// lastMessageId is updated on every load, so the drawChatList call in
					// SendChatCallback2 starts from the newest id seen so far.
					activity.lastMessageId = Integer.parseInt(result.getString("last_ind"));
					activity.memoAdapter.loadMessages(result.getString("chatList"), false);
					activity.memoAdapter.notifyDataSetChanged();
					activity.memoList.setSelection(activity.memoAdapter.getCount() - 1);
					activity.canLoadOlder = true;

					// Only the first load tells the peer the chat was read, so later refreshes
					// send no extra notice.
					if (initialLoad)
						activity.sendWorkingResponse("peer_read_chat", activity.peerUserId, activity.myNickname, activity.myUserId);

					Log.e("채팅방 로딩 테스트", "getChatContentsList 리스너안에서 setPeerInfo 호출");
				}
			} catch (JSONException nje) {
				Toast.makeText(activity.context, nje.getMessage(), Toast.LENGTH_SHORT).show();

			}
		} else
			Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();

	}
}

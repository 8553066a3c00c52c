/*
 * Handles the server's reply to an add-friend request made from the chat screen. It parses the
 * JSON body and picks a toast from its "result" field; on success it also broadcasts the
 * friend-list update action so receivers can reload. A request that failed outright (isSuccess
 * false) produces no feedback at all.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 친구 추가 결과를 처리하는 콜백.
 */
class AddFriendCallback implements ResultCallback {
    /**
     * Chat screen that supplies the context, string resources and sendBroadcast used by the reply
     * handling.
     */
    final ChatContentsViewActivity activity;

    AddFriendCallback(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean isSuccess, String jsonResponse) {
        if (isSuccess) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                // getString throws JSONException when "result" is missing, so such a body ends in
                // the catch and shows the parser's message.
                if ("success".equals(jsonObject.getString("result"))) {
                    Toast.makeText(activity.context, activity.getResources().getString(R.string.add_friend_success),
                            Toast.LENGTH_LONG).show();
                    // FriendListUpdateCallback broadcasts this same action string after a
                    // successful block.
                    Intent intent = new Intent("talkntalkkr.ixvanor.update_friend_list");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    activity.sendBroadcast(intent);
                } else {
                    // "already" gets its own short toast; any other non-success value falls
                    // through to the generic failure toast.
                    if ("already".equals(jsonObject.getString("result"))) {
                        Toast.makeText(activity.context, activity.getResources().getString(R.string.add_friend_alreaay),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity.context, activity.getResources().getString(R.string.add_friend_fail),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
};

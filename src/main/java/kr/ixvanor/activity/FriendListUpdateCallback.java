/*
 * Handles the reply to a block request sent through BlockUserClickListener. On "success" it
 * broadcasts the friend-list update action and then blocks the chat room between myUserId and
 * peerUserId through the activity. Other results and failed requests change nothing, and JSON
 * errors show a toast.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 성공 시 친구 목록 갱신을 브로드캐스트한다.
 */
class FriendListUpdateCallback implements ResultCallback {
    /**
     * Listener that sent the block request; the chat screen is reached only through its activity
     * field.
     */
    final BlockUserClickListener parent;

    FriendListUpdateCallback(BlockUserClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Boolean isSuccess, String jsonResponse) {
        if (isSuccess) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                if ("success".equals(jsonObject.getString("result"))) {
                    Intent refreshIntent = new Intent("talkntalkkr.ixvanor.update_friend_list");
                    refreshIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    parent.activity.sendBroadcast(refreshIntent);
                    // This runs after the broadcast, so the list refresh is requested before the
                    // room block starts.
                    parent.activity.blockChatRoom(parent.activity.myUserId, parent.activity.peerUserId);
                }
            } catch (JSONException e) {
                Toast.makeText(parent.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
};

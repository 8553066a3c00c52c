/*
 * Handles the block-friend reply. On "success" it broadcasts the update_friend_list action so that
 * receivers can refresh the friend list. A JSON parse error shows a toast, and a failed request
 * does nothing.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FriendListResponseHandler implements ResultCallback {
  final BlockFriendClickListener owner;

  FriendListResponseHandler(BlockFriendClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Boolean isSuccess, String data) {
    if (isSuccess) {
      try {
        JSONObject jsonObject = new JSONObject(data);
        if ("success".equals(jsonObject.getString("result"))) {
          Intent intent = new Intent("talkntalkkr.ixvanor.update_friend_list");
          // FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at runtime.
          // Receivers declared in the manifest are not started by it.
          intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
          this.owner.activity.sendBroadcast(intent);
        }
      } catch (JSONException e) {
        Toast.makeText(this.owner.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }
  }
}

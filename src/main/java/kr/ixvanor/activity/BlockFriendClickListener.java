/*
 * Dialog button listener that asks the server to block friendId for myId. The reply goes to
 * FriendListResponseHandler, which reaches the activity through this listener.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

class BlockFriendClickListener implements DialogInterface.OnClickListener {
  final MainActivity activity;
  final String myId;
  final String friendId;

  BlockFriendClickListener(MainActivity activity, String myId, String friendId) {
    this.activity = activity;
    this.myId = myId;
    this.friendId = friendId;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    ApiClient apiClient = new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding));
    // The button index i is ignored, so any button wired to this listener sends the block request.
    apiClient.blockFriend(this.myId, this.friendId, new FriendListResponseHandler(this));
  }
}

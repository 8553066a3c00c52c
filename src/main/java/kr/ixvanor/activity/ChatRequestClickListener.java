package kr.ixvanor.activity;

import android.content.DialogInterface;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

/**
 * Confirming the dialog sends a block request for the given room and user.
 */
class ChatRequestClickListener implements DialogInterface.OnClickListener {
  final MainActivity activity;
  final String roomId;
  final String roomName;

  ChatRequestClickListener(MainActivity activity, String roomId, String roomName) {
    this.activity = activity;
    this.roomId = roomId;
    this.roomName = roomName;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    ApiClient apiClient = new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding));
    apiClient.blockFriend(this.roomId, this.roomName, new FriendListResponseHandler(this));
  }
}

/*
 * Stores the selection result, peer id, call status and "video" in a new four-entry
 * MainActivity.items. It then posts message 0 to activity.handler.
 */
package kr.ixvanor.activity;

class VideoSelectCallback implements ResultListener {
  final MainActivity activity;
  final String peerId;
  final String callStatus;

  VideoSelectCallback(MainActivity activity, String peerId, String callStatus) {
    this.activity = activity;
    this.peerId = peerId;
    this.callStatus = callStatus;
  }

  @Override
  public void onResult(String result) {
    // items is replaced before the message is posted, so the handler reads this call's values. The
    // slot order must match what its reader expects.
    activity.items = new String[4];
    activity.items[0] = result;
    activity.items[1] = peerId;
    activity.items[2] = callStatus;
    activity.items[3] = "video";

    activity.handler.sendEmptyMessage(0);
  }
}

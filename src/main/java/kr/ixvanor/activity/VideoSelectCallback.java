package kr.ixvanor.activity;

/**
 * Saves the chosen call target into activity.items as result, id, name, "video", then asks the
 * handler to place the call.
 */
class VideoSelectCallback implements ResultListener {
  final MainActivity activity;
  final String targetId;
  final String targetName;

  VideoSelectCallback(MainActivity activity, String targetId, String targetName) {
    this.activity = activity;
    this.targetId = targetId;
    this.targetName = targetName;
  }

  @Override
  public void onResult(String result) {
    // VideoChatHandler reads items[0], items[1] and items[3], so this order must be kept.
    activity.items = new String[4];
    activity.items[0] = result;
    activity.items[1] = targetId;
    activity.items[2] = targetName;
    activity.items[3] = "video";

    activity.handler.sendEmptyMessage(0);
  }
}

package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Asks for the popup notices each time a message arrives.
 */
class MainHandler extends Handler {
  final MainActivity activity;

  MainHandler(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
      activity.requestPopupNotices();
  }
}

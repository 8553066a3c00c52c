package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Delayed step that shows the intro and notice using the introduce and notice info.
 */
class DelayedLoginStepHandler extends Handler {
  final BlockCheckResponseHandler owner;

  DelayedLoginStepHandler(BlockCheckResponseHandler owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    owner.owner.activity.showIntroAndNotice(owner.owner.activity.introduceInfo, owner.owner.activity.noticeInfo);
  }
}

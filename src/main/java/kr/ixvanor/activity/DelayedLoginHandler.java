package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

/**
 * Checks whether the device is blocked before the login flow goes on.
 */
class DelayedLoginHandler extends Handler {
  final LoginActivity activity;
  final Handler handler;

  DelayedLoginHandler(LoginActivity activity, Handler handler) {
    this.activity = activity;
    this.handler = handler;
  }

  @Override
  public void handleMessage(Message msg) {
    ApiClient apiClient = new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding));
    // The reply goes to BlockCheckResponseHandler, which can call back into this handler's target
    // handler.
    apiClient.checkBlock(activity.deviceId, new BlockCheckResponseHandler(this));
  }
}

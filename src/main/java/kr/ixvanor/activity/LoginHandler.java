/*
 * On its message it starts the push-server service by class name and hides the loading layout. It
 * then logs in directly when the auto-login preference is true. Otherwise it requests register
 * info, whose reply AutoLoginResponseHandler handles.
 */
package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talkntalk.R;

import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.ApiClient;

class LoginHandler extends Handler {
  final LoginActivity activity;

  LoginHandler(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    AlarmScheduler.startServiceByName(activity.context, "kr.ixvanor.service.PushServerService");
    activity.loadingLayout.setVisibility(View.GONE);
    // keyAutoLogin defaults to false, so the register-info path is taken when the flag was never
    // saved.
    if (true == activity.prefs.getBoolean(activity.prefs.keyAutoLogin, false)) {
      activity.login();
    } else {
      ApiClient apiClient = new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding));
      apiClient.getRegisterInfo(new AutoLoginResponseHandler(this));
    }
  }
}

/*
 * Handles the device block-check reply that DelayedLoginHandler requests. On success it signals
 * the owner's target handler. It does so after 10 ms when the service is already running.
 * Otherwise it waits 1 s and also schedules a DelayedLoginStepHandler that shows the intro and
 * notice after 3 s. A non-success reply shows a notice dialog whose OK button finishes the
 * activity.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BlockCheckResponseHandler implements ResultCallback {
  final DelayedLoginHandler owner;

  BlockCheckResponseHandler(DelayedLoginHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Boolean isSuccess, String data) {
    if (isSuccess) {
      try {
        JSONObject jsonObject = new JSONObject(data);
        if ("success".equals(jsonObject.getString("result"))) {
          // serviceRunning selects the fast path: no intro or notice step is scheduled, and the
          // next message follows almost at once.
          if (owner.activity.serviceRunning) {
            owner.handler.sendEmptyMessageDelayed(0, 10);
          } else {
            owner.handler.sendEmptyMessageDelayed(0, 1000);
            DelayedLoginStepHandler step = new DelayedLoginStepHandler(this);
            step.sendEmptyMessageDelayed(0, 3000);
          }
        } else {
          AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity.context, AlertDialog.THEME_HOLO_LIGHT);
          builder.setPositiveButton(owner.activity.getResources().getString(R.string.ok), new LoginFailFinishListener(this));
          builder.setTitle("알림");
          // The server's "msg" is shown as it is. If the key is missing, getString throws, and the
          // catch shows the login form instead of the dialog.
          builder.setMessage(jsonObject.getString("msg").toString());
          builder.show();
        }
      } catch (JSONException e) {
        owner.activity.loadingLayout.setVisibility(View.GONE);
        owner.activity.loginLayout.setVisibility(View.VISIBLE);
        Toast.makeText(owner.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    } else {
      owner.activity.loadingLayout.setVisibility(View.GONE);
      owner.activity.loginLayout.setVisibility(View.VISIBLE);
      Toast.makeText(owner.activity.context, owner.activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
    }
  }
}

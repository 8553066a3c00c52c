/*
 * Click listener that passes the clicked view on to LoginActivity.onClickSignUp.
 */
package kr.ixvanor.activity;

import android.view.View;

class SignUpClickListener implements View.OnClickListener {
  final LoginActivity activity;

  SignUpClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onClickSignUp(v);
  }
}

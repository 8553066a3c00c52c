/*
 * Dialog button listener that finishes LoginActivity whichever button index it receives.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

class LoginFinishClickListener implements DialogInterface.OnClickListener {
  final LoginActivity activity;

  LoginFinishClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    activity.finish();
  }
}

package kr.ixvanor.activity;

import android.content.DialogInterface;

/**
 * Dialog button that closes the login screen.
 */
class FinishOnClickListener2 implements DialogInterface.OnClickListener {
  final LoginActivity activity;

  FinishOnClickListener2(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    activity.finish();
  }
}

/*
 * OK-button listener for the blocked-device dialog. It reaches LoginActivity through the
 * block-check handler chain and finishes it.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

class LoginFailFinishListener implements DialogInterface.OnClickListener {
  final BlockCheckResponseHandler owner;

  LoginFailFinishListener(BlockCheckResponseHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int i) {
    owner.owner.activity.finish();
  }
}

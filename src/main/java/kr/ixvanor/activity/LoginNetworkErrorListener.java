/*
 * Button listener for the login network error dialog: pressing it finishes the login activity,
 * reached through the upgrade response handler, and so closes the login screen.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

class LoginNetworkErrorListener implements DialogInterface.OnClickListener{
    final LoginUpgradeResponseHandler loginHandler;
    LoginNetworkErrorListener(LoginUpgradeResponseHandler lh){
        loginHandler=lh;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        loginHandler.activity.finish();
    }
}

/*
 * OK button action for the upgrade dialog: it opens the upgrade url with an ACTION_VIEW intent and
 * then finishes the login activity.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class LoginUpgradeDialogListener implements DialogInterface.OnClickListener{
    final String url;
    final LoginUpgradeResponseHandler loginHandler;
    LoginUpgradeDialogListener(LoginUpgradeResponseHandler lh, String u){
        url=u;
        loginHandler=lh;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The url is the reply's url field, passed on unchanged.
        Intent marketLaunch = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
        loginHandler.activity.startActivity(marketLaunch);
        loginHandler.activity.finish();
    }
}

/*
 * Answers a click on a profile button whose feature is not yet available with a short toast saying
 * it is in preparation.
 */
package kr.ixvanor.activity;

import android.view.View;
import android.widget.Toast;

class ProfilePendingFeatureClickListener implements View.OnClickListener {

    DialogVideoProfile dialog;

    ProfilePendingFeatureClickListener(DialogVideoProfile dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        Toast.makeText(dialog, "준비중인 기능입니다", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Sends a like from the signed-in member to the profile's memberId when clicked. It uses the
 * profile dialog as Context and passes the reply to ProfileLikeResponseCallback.
 */
package kr.ixvanor.activity;

import android.view.View;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;

class ProfileLikeClickListener implements View.OnClickListener {

    DialogVideoProfile dialog;
    String memberId;

    ProfileLikeClickListener(DialogVideoProfile dialog, String memberId) {
        this.dialog = dialog;
        this.memberId = memberId;
    }

    public void onClick(View v) {
        new ApiClient(dialog, dialog.getResources().getString(R.string.waitingloagding)).setUserLike(
            IxvaNorApplication.getMemberId(), memberId,
            new ProfileLikeResponseCallback(this));
    }
}

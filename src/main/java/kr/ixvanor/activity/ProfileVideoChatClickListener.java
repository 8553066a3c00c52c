package kr.ixvanor.activity;

import android.view.View;

/**
 * Starts a video chat request to the member of the profile, then closes the profile dialog.
 */
class ProfileVideoChatClickListener implements View.OnClickListener {

    DialogVideoProfile dialog;
    /**
     * Fixed when the listener is built, unlike the dialog fields that are read on each click.
     */
    String peerId, imageUrl, nickname, age, sex;

    ProfileVideoChatClickListener(DialogVideoProfile dialog, String peerId, String imageUrl, String nickname, String age, String sex) {
        this.dialog = dialog;
        this.peerId = peerId;
        this.imageUrl = imageUrl;
        this.nickname = nickname;
        this.age = age;
        this.sex = sex;
    }

    public void onClick(View v) {
        // checkOk and likeCount are read when clicked, not when the listener was built.
        MainActivity.getInstance().requestVideoChat(peerId, imageUrl, nickname, age, sex, dialog.checkOk, dialog.likeCount);
        // Closes the profile dialog right after the request is handed to MainActivity.
        dialog.finish();
    }
}

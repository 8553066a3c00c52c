/*
 * Refuses an incoming call. It sends a refuse_video_audio_chat message to the peer with the user's
 * nickname and member id, then closes the dialog.
 */
package kr.ixvanor.activity;

import android.view.View;

import kr.ixvanor.IxvaNorApplication;

class VideoIngRefuseClickListener implements View.OnClickListener {

    DialogVideoIng dialog;

    VideoIngRefuseClickListener(DialogVideoIng dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        MainActivity.getInstance().sendUserMessage("refuse_video_audio_chat", dialog.peerId, IxvaNorApplication.getNickname(), IxvaNorApplication.getMemberId(), "", "");

        dialog.finish();
    }
}

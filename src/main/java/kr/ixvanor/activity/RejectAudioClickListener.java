/*
 * Declines an incoming audio-chat request: it notifies the peer, posts a visible text message in
 * the chat, then closes the request dialog.
 */
package kr.ixvanor.activity;

import android.view.View;

import com.talkntalk.R;

class RejectAudioClickListener implements View.OnClickListener {
    final ChatContentsViewActivity activity;

    RejectAudioClickListener(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Sends the plain refusal code, unlike the insufficient-points code that
        // AcceptAudioClickListener uses.
        activity.sendEncodedMessage(
                "refuse_video_audio_chat", activity.peerUserId, activity.myNickname, activity.myUserId, "", "");
        activity.sendTextMessage(activity.getString(R.string.reject_audio_chat));
        activity.requestDialog.dismiss();
    }
}

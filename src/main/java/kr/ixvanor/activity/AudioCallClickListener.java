/*
 * Sends an "audio" call request from myUserId to peerUserId through a new ApiClient built with the
 * loading text. AudioCallResponseCallback handles the reply and reaches the activity back through
 * this listener.
 */
package kr.ixvanor.activity;

import android.view.View;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

/**
 * 음성 통화 요청을 보낸다.
 */
class AudioCallClickListener implements View.OnClickListener {
    final ChatContentsViewActivity activity;

    AudioCallClickListener(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding))
                .sendVideoMessage(activity.myUserId, activity.peerUserId, "audio", "no", "", "",
                        new AudioCallResponseCallback(this));
    }
};

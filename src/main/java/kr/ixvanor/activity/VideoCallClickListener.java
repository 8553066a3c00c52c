/*
 * Sends a "video" call request from myUserId to peerUserId through a new ApiClient built with the
 * loading text. The reply goes to VideoChatResponseHandler, which is given this listener.
 */
package kr.ixvanor.activity;

import android.view.View;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

/**
 * 영상 통화 요청을 보낸다.
 */
class VideoCallClickListener implements View.OnClickListener {
    final ChatContentsViewActivity activity;

    VideoCallClickListener(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding))
                .sendVideoMessage(activity.myUserId, activity.peerUserId, "video", "no", "", "",
                        new VideoChatResponseHandler(this));
    }
};

/*
 * Dialog button handler that asks the server to block the peer of a ChatContentsViewActivity,
 * whichever button index it gets. It passes itself to FriendListUpdateCallback, which is how the
 * reply reaches that activity.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

class BlockUserClickListener implements DialogInterface.OnClickListener {
    final ChatContentsViewActivity activity;

    BlockUserClickListener(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding))
                .blockFriend(activity.myUserId, activity.peerUserId, new FriendListUpdateCallback(this));
    }
};

/*
 * Dispatches the chat screen's quick buttons for camera, gallery, voice chat, video chat and gift
 * sending. Before any of them runs, it ends the chat if the peer has deleted the room or blocked
 * the user.
 */
package kr.ixvanor.activity;

import android.view.View;
import android.widget.Toast;

import com.talkntalk.R;

class QuickButtonClickListener implements View.OnClickListener {

    ChatContentsViewActivity activity;

    QuickButtonClickListener(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        // Deletion is checked before blocking, so when both flags are set the deletion message
        // wins; in either case no quick action runs.
        if (activity.peerDeletedRoom) {
            Toast.makeText(activity.context, "상대방이 채팅방을 삭제했습니다. 대화방이 종료됩니다.", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        } else if (activity.peerBlocked) {
            Toast.makeText(activity.context, "상대방이 차단하였습니다. 대화방이 종료됩니다.", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }

        // Ids other than the five quick buttons are ignored.
        switch (v.getId()) {
            case R.id.tv_QuickCamera:
                activity.openCamera();
                break;
            case R.id.tv_QuickPhoto:
                activity.openGallery();
                break;
            case R.id.tv_QuickVoice:
                activity.requestAudioChat();
                break;
            case R.id.tv_QuickVideo:
                activity.requestVideoChat();
                break;
            case R.id.tv_QuickGift:
                activity.openSendGift();
                break;
        }
    }
}

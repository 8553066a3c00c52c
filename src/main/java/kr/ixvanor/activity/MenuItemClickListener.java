/*
 * Maps the index of the tapped menu entry to an activity action: 0 gallery, 1 camera, 2 audio call
 * request, 3 video call request, 4 gift. Any other index only closes the dialog.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

/**
 * 메뉴 다이얼로그에서 선택한 항목의 동작을 실행한다.
 */
class MenuItemClickListener implements DialogInterface.OnClickListener {
    final ChatContentsViewActivity activity;

    MenuItemClickListener(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before the chosen action starts, for every index.
        dialog.dismiss();
        if (which == 0) {
            activity.openGallery();
        } else if (which == 1) {
            activity.openCamera();
        } else if (which == 2) {
            activity.requestAudioChat();
        } else if (which == 3) {
            activity.requestVideoChat();
        } else if (which == 4) {
            activity.openSendGift();
        }
    }
};

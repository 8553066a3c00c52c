/*
 * Cancel button of the leave-room dialog. It does nothing, so the room is kept and the dialog
 * closes by itself.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

class LongClickCancelListener
        implements DialogInterface.OnClickListener {
    final ChatRoomLongClickListener longClickListener;

    LongClickCancelListener(
            ChatRoomLongClickListener longClickListener
    ) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

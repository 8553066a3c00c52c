/*
 * Dialog button listener that closes the chat contents screen it was built with, whichever button
 * was pressed.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

class ChatFinishClickListener implements DialogInterface.OnClickListener {
    final ChatContentsViewActivity activity;

    ChatFinishClickListener(final ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.activity.finish();
    }
}

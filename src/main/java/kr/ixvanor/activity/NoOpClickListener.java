/*
 * Dialog click listener that takes no action on any button; the stored activity is never read.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final ChatContentsViewActivity activity;

    NoOpClickListener(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        return;
    }
};

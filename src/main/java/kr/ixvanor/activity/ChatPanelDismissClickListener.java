/*
 * Click listener that closes the activity's messageDialog whenever the view it is attached to is
 * clicked.
 */
package kr.ixvanor.activity;

import android.view.View;

class ChatPanelDismissClickListener implements View.OnClickListener {
    final ChatContentsViewActivity activity;

    ChatPanelDismissClickListener(final ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.messageDialog.dismiss();
    }
}

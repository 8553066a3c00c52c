/*
 * Click listener that dismisses the activity's messageDialog on any click of the view it is
 * attached to.
 */
package kr.ixvanor.activity;

import android.view.View;

class ChatPanelDismissAltClickListener implements View.OnClickListener {
    final ChatContentsViewActivity activity;

    ChatPanelDismissAltClickListener(final ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.messageDialog.dismiss();
    }
}

/*
 * Closes the notice popup activity when its close view is tapped.
 */
package kr.ixvanor.activity;

import android.view.View;

class NoticePopupCloseListener implements View.OnClickListener {
    final NoticePopupActivity activity;

    NoticePopupCloseListener(NoticePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

package kr.ixvanor.activity;

import android.view.View;

/**
 * Closes the gift group screen.
 */
class GiftGroupCloseClickListener implements View.OnClickListener {

    GiftGroupActivity activity;

    GiftGroupCloseClickListener(GiftGroupActivity supedActivity) {
        this.activity = supedActivity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}

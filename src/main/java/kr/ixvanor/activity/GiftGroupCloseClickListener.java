/*
 * Closes the gift group screen when the attached view is clicked, by finishing the activity it
 * holds.
 */
package kr.ixvanor.activity;

import android.view.View;

class GiftGroupCloseClickListener implements View.OnClickListener {

    GiftGroupActivity activity;

    GiftGroupCloseClickListener(GiftGroupActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}

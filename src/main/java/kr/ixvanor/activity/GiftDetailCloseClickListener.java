/*
 * Closes the gift detail screen when the attached view is clicked, by finishing the activity it
 * holds.
 */
package kr.ixvanor.activity;

import android.view.View;

class GiftDetailCloseClickListener implements View.OnClickListener {

    GiftDetailActivity activity;

    GiftDetailCloseClickListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}

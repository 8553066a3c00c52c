/*
 * Closes the gift brand screen when the attached view is clicked, by finishing the activity it
 * holds.
 */
package kr.ixvanor.activity;

import android.view.View;

class GiftBrandCloseClickListener implements View.OnClickListener {

    GiftBrandActivity activity;

    GiftBrandCloseClickListener(GiftBrandActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}

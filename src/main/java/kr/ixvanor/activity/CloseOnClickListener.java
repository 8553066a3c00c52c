/*
 * Click handler that closes the photo viewer activity it was built with, whatever view it is
 * attached to.
 */
package kr.ixvanor.activity;

import android.view.View;

class CloseOnClickListener implements View.OnClickListener {
    final PhotoViewPagerActivity activity;

    CloseOnClickListener(PhotoViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

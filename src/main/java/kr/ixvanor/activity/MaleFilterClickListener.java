/*
 * Switches the near list to male entries only and reloads it from the first page, replacing the
 * current rows.
 */
package kr.ixvanor.activity;

import android.view.View;

class MaleFilterClickListener implements View.OnClickListener {
    final NearListFragment activity;

    MaleFilterClickListener(NearListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.genderFilter = "male";
        activity.pageIndex = 0;
        // Blocks scroll-triggered loads until NearPageCallback re-enables them.
        activity.canLoadMore = false;
        activity.loadList(activity.genderFilter, activity.pageIndex, true);
    }
}

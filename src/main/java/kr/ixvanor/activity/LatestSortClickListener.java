/*
 * Switches the near list to latest-first order and reloads it from the first page, replacing the
 * current rows.
 */
package kr.ixvanor.activity;

import android.view.View;

class LatestSortClickListener implements View.OnClickListener {
    final NearListFragment activity;

    LatestSortClickListener(NearListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sortOrder = "latest";
        activity.pageIndex = 0;
        // Blocks scroll-triggered loads until NearPageCallback re-enables them.
        activity.canLoadMore = false;
        activity.loadList(activity.genderFilter, activity.pageIndex, true);
    }
}

/*
 * Switches the near list to distance order and reloads it from the first page, replacing the
 * current rows.
 */
package kr.ixvanor.activity;

import android.view.View;

class DistanceSortClickListener implements View.OnClickListener {
    final NearListFragment activity;

    DistanceSortClickListener(NearListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sortOrder = "distance";
        activity.pageIndex = 0;
        // Blocks scroll-triggered loads until NearPageCallback re-enables them.
        activity.canLoadMore = false;
        activity.loadList(activity.genderFilter, activity.pageIndex, true);
    }
}

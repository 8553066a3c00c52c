/*
 * Switches the near list to all genders and reloads it from the first page, replacing the current
 * rows.
 */
package kr.ixvanor.activity;

import android.view.View;

class AllFilterClickListener implements View.OnClickListener {
    final NearListFragment activity;

    AllFilterClickListener(NearListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.genderFilter = "all";
        activity.pageIndex = 0;
        // Stays false until NearPageCallback succeeds, so scrolling cannot start a second load
        // meanwhile.
        activity.canLoadMore = false;
        activity.loadList(activity.genderFilter, activity.pageIndex, true);
    }
}

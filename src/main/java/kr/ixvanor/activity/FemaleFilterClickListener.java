/*
 * Switches the near list to female entries only and reloads it from the first page, replacing the
 * current rows.
 */
package kr.ixvanor.activity;

import android.view.View;

class FemaleFilterClickListener implements View.OnClickListener {
    final NearListFragment activity;

    FemaleFilterClickListener(NearListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.genderFilter = "female";
        activity.pageIndex = 0;
        // Blocks scroll-triggered loads until NearPageCallback re-enables them.
        activity.canLoadMore = false;
        activity.loadList(activity.genderFilter, activity.pageIndex, true);
    }
}

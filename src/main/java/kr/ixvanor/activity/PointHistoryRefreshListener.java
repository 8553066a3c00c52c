/*
 * Each pull-to-refresh on the point history screen calls the activity's loadHistory to fetch the
 * records again.
 */
package kr.ixvanor.activity;

import com.baoyz.widget.PullRefreshLayout;

class PointHistoryRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final PointHistoryActivity activity;

    PointHistoryRefreshListener(PointHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadHistory();
    }
}

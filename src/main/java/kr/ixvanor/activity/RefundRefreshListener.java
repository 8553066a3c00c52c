/*
 * Passes a pull-to-refresh gesture to the refund screen, which reloads its list through
 * loadRefundList on each pull.
 */
package kr.ixvanor.activity;

import com.baoyz.widget.PullRefreshLayout;

class RefundRefreshListener implements PullRefreshLayout.OnRefreshListener {
    final RefundActivity activity;

    RefundRefreshListener(RefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadRefundList();
    }
}

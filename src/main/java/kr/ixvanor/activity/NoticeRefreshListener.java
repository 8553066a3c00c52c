/*
 * Reloads the notices on pull-to-refresh; NoticeListCallback stops the spinner when the reply
 * arrives.
 */
package kr.ixvanor.activity;

class NoticeRefreshListener implements com.baoyz.widget.PullRefreshLayout.OnRefreshListener {
    final NoticeActivity activity;

    NoticeRefreshListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadNotices();
    }
}

package kr.ixvanor.activity;

/**
 * Pull-to-refresh hook for the notice screen.
 */
class NoticeRefreshListener implements com.baoyz.widget.r {
    final NoticeActivity activity;

    NoticeRefreshListener(NoticeActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the user pulls to refresh.
     */
    @Override
    public void a() {
        activity.loadNotices();
    }
}

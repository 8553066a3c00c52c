/*
 * Requests the next near-list page when the user scrolls to the bottom of a long enough list while
 * a load is allowed.
 */
package kr.ixvanor.activity;

import android.widget.AbsListView;

import kr.ixvanor.commonlib.Logger;

class NearScrollListener implements AbsListView.OnScrollListener {
    final NearListFragment activity;

    NearScrollListener(NearListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(
            AbsListView view,
            int firstVisibleItem,
            int visibleItemCount,
            int totalItemCount) {
        int minItemCount;
        // The threshold is 4 items in image mode and 12 otherwise; a list this short or shorter
        // never loads more.
        if (activity.viewMode == "image") minItemCount = 4;
        else minItemCount = 12;
        // Example: with 20 items, firstVisibleItem 14 and 6 visible, 14 + 6 == 20, so the last
        // item is showing. The load then happens if totalPages >= pageIndex and canLoadMore is
        // true.
        if (totalItemCount > minItemCount
                && (firstVisibleItem + visibleItemCount) == totalItemCount
                && activity.totalPages >= activity.pageIndex
                && activity.canLoadMore) {
            Logger.log("page", "load ");
            activity.loadList(activity.genderFilter, activity.pageIndex, false);
            // Cleared right after the request so that repeated onScroll calls at the bottom do not
            // fetch the same page again; NearPageCallback sets it back.
            activity.canLoadMore = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}
}

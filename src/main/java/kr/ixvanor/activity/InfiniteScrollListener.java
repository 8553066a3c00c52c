/*
 * Drives paging on scroll for the community list. When the last row shows, it asks
 * CommunityFragment.loadList for the next page.
 */
package kr.ixvanor.activity;

import android.widget.AbsListView;

class InfiniteScrollListener implements AbsListView.OnScrollListener {
    final CommunityFragment fragment;

    InfiniteScrollListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // Requests the next page once the last row becomes visible.
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int count;
        // Image rows group several posts, so image mode needs fewer rows than list mode before
        // paging starts.
        if (fragment.viewMode == "image") {
            count = 4;
        } else {
            count = 12;
        }
        // Example: in image mode with 5 rows, first 2 and 3 visible gives 5, which equals the
        // total; with totalPages 3, pageIndex 2 and canLoadMore true, page 2 is requested.
        if (totalItemCount > count && (firstVisibleItem + visibleItemCount) == totalItemCount
                && fragment.totalPages >= fragment.pageIndex && fragment.canLoadMore == true) {
            fragment.loadList(fragment.category, fragment.pageIndex, false);
            // Clearing the flag stops the stream of following onScroll calls from sending the same
            // page again.
            fragment.canLoadMore = false;
        }
    }
}

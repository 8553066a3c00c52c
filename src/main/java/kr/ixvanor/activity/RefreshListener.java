/*
 * Pull-to-refresh handler. It resets paging and reloads page 0 of the current category;
 * ListLoadCallback then stops the spinner.
 */
package kr.ixvanor.activity;

import com.baoyz.widget.PullRefreshLayout;

class RefreshListener implements PullRefreshLayout.OnRefreshListener {
    final CommunityFragment fragment;

    RefreshListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 0;
        // Stops scroll paging until the fresh first page has loaded.
        fragment.canLoadMore = false;
        fragment.loadList(fragment.category, 0, true);
    }
}

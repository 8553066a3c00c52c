/*
 * Handles a tap on the All tab: it highlights the tab, switches the category to "all", resets
 * paging and reloads the first page.
 */
package kr.ixvanor.activity;

import android.view.View;

class AllTabClickListener implements View.OnClickListener {
    final CommunityFragment fragment;

    AllTabClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.highlightTab(fragment.allTab);
        fragment.category = "all";
        fragment.pageIndex = 0;
        // canLoadMore stays false until ListLoadCallback accepts the new page, so scroll events
        // cannot ask for more pages in the meantime.
        fragment.canLoadMore = false;
        // Unlike the other tab listeners, this one keeps whatever adapter is attached.
        fragment.loadList(fragment.category, fragment.pageIndex, true);
    }
}

/*
 * Handles a tap on the City tab: it highlights the tab, sets the category to "city", resets paging
 * and reloads from the first page.
 */
package kr.ixvanor.activity;

import android.view.View;

class CityTabClickListener implements View.OnClickListener {
    final CommunityFragment fragment;

    CityTabClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.highlightTab(fragment.cityTab);
        fragment.category = "city";
        fragment.pageIndex = 0;
        fragment.canLoadMore = false;
        // Reattaches the adapter that matches viewMode, so the list shows the adapter that
        // ListLoadCallback fills for this mode.
        if (fragment.viewMode.equals("image")) {
            fragment.listView.setAdapter(fragment.imageAdapter);
        } else {
            fragment.listView.setAdapter(fragment.textAdapter);
        }
        fragment.loadList(fragment.category, fragment.pageIndex, true);
    }
}

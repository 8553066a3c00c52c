/*
 * Handles a tap on the District tab: it highlights the tab, sets the category to "district",
 * resets paging and reloads from the first page.
 */
package kr.ixvanor.activity;

import android.view.View;

class DistrictTabClickListener implements View.OnClickListener {
    final CommunityFragment fragment;

    DistrictTabClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.highlightTab(fragment.districtTab);
        fragment.category = "district";
        fragment.pageIndex = 0;
        fragment.canLoadMore = false;
        // Reattaches the adapter that matches viewMode, because ListLoadCallback fills the adapter
        // chosen by that same field.
        if (fragment.viewMode.equals("image")) {
            fragment.listView.setAdapter(fragment.imageAdapter);
        } else {
            fragment.listView.setAdapter(fragment.textAdapter);
        }
        fragment.loadList(fragment.category, fragment.pageIndex, true);
    }
}

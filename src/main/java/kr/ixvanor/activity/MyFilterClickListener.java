/*
 * Click handler for the own-posts filter tab of a VideoListFragment: sets the filter to "me",
 * resets paging and reloads from page 0.
 */
package kr.ixvanor.activity;

import android.view.View;

class MyFilterClickListener implements View.OnClickListener  {
	final VideoListFragment fragment;
	
	MyFilterClickListener(VideoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
		   public void onClick(View v) {
		     fragment.filterType = "me";
		     fragment.pageIndex = 0;
		     fragment.canLoadMore = false;
		     // Tab 1 gets the grid adapter and any other tab the list adapter, so the view matches
		     // the current mode.
		     if(fragment.selectedTab == 1)
		       fragment.videoListView.setAdapter(fragment.gridAdapter);
		     else
		       fragment.videoListView.setAdapter(fragment.listAdapter);

		     fragment.highlightTab(fragment.myFilterTab);
		     fragment.loadVideoList(fragment.filterType, fragment.pageIndex, true);
		   }

	
}

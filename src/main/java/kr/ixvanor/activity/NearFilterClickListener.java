/*
 * Click handler for the nearby filter tab of a VideoListFragment: sets the filter to "near",
 * resets paging and reloads from page 0.
 */
package kr.ixvanor.activity;

import android.view.View;

class NearFilterClickListener implements View.OnClickListener  {
	final VideoListFragment fragment;
	
	NearFilterClickListener(VideoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
		   public void onClick(View v) {
		     fragment.filterType = "near";
		     fragment.pageIndex = 0;
		     fragment.canLoadMore = false;
		     // Tab 1 gets the grid adapter and any other tab the list adapter, so the view matches
		     // the current mode.
		     if(fragment.selectedTab == 1)
		       fragment.videoListView.setAdapter(fragment.gridAdapter);
		     else
		       fragment.videoListView.setAdapter(fragment.listAdapter);

		     fragment.highlightTab(fragment.nearFilterTab);
		     
		     fragment.loadVideoList(fragment.filterType, fragment.pageIndex, true);
		   }

	

}

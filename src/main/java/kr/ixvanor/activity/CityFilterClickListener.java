/*
 * Click handler for the city filter tab of a VideoListFragment: sets the filter to "city", resets
 * paging and reloads from page 0.
 */
package kr.ixvanor.activity;

import android.view.View;

class CityFilterClickListener implements View.OnClickListener  {
	final VideoListFragment fragment;
	
	CityFilterClickListener(VideoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
		   public void onClick(View v) {
		     fragment.filterType = "city";
		     fragment.pageIndex = 0;
		     fragment.canLoadMore = false;
		     // Tab 1 gets the grid adapter and any other tab the list adapter, so the view matches
		     // the current mode.
		     if(fragment.selectedTab == 1)
		       fragment.videoListView.setAdapter(fragment.gridAdapter);
		     else
		       fragment.videoListView.setAdapter(fragment.listAdapter);

		     fragment.highlightTab(fragment.cityFilterTab);

		     fragment.loadVideoList(fragment.filterType, fragment.pageIndex, true);
		   }

	

}

/*
 * Click handler for the district filter tab of a VideoListFragment: sets the filter to "district",
 * resets paging and reloads from page 0.
 */
package kr.ixvanor.activity;

import android.view.View;

class DistrictFilterClickListener implements View.OnClickListener  {
	final VideoListFragment fragment;
	
	   DistrictFilterClickListener(VideoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
		   public void onClick(View v) {
		     fragment.filterType = "district";
		     fragment.pageIndex = 0;
		     fragment.canLoadMore = false;
		     // Tab 1 gets the grid adapter and any other tab the list adapter, so the view matches
		     // the current mode.
		     if(fragment.selectedTab == 1)
		       fragment.videoListView.setAdapter(fragment.gridAdapter);
		     else
		       fragment.videoListView.setAdapter(fragment.listAdapter);

		     fragment.highlightTab(fragment.districtFilterTab);

		     fragment.loadVideoList(fragment.filterType, fragment.pageIndex, true);
		   }

}

package kr.ixvanor.activity;

import android.widget.AbsListView;

import kr.ixvanor.commonlib.Logger;

/**
 * Loads the next page when the list is scrolled to its end
 * and more pages remain.
 */
class ListScrollListener implements AbsListView.OnScrollListener 
{
	final VideoListFragment fragment;
	
	ListScrollListener(VideoListFragment fragment) 
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
		// The grid needs more than 4 rows and the list more than 12 before paging starts.
		int threshold = fragment.selectedTab == 1 ? 4 : 12;
		// diff is computed but never used.
		int diff = totalItemCount - visibleItemCount;
		// A load starts only at the very bottom, while pages remain and no other load is running.
		// canLoadMore is cleared right away to stop duplicate requests.
		if ((totalItemCount > threshold) && (firstVisibleItem + visibleItemCount == totalItemCount) && (fragment.totalPages >= fragment.pageIndex) && fragment.canLoadMore) 
		{
			Logger.log("page", "load");
			fragment.loadVideoList(fragment.filterType, fragment.pageIndex, false);
			fragment.canLoadMore = false;
		}
	}
}

/*
 * Handles the "all" filter tab by resetting the filter and paging state before a replace-mode
 * reload.
 */
package kr.ixvanor.activity;

import android.view.View;

/**
 * Resets the filter to "all" and reloads the full list.
 */
class FilterAllClickListener implements View.OnClickListener 
{
	final VideoListFragment fragment;
	
	FilterAllClickListener(VideoListFragment fragment) 
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) 
	{
		fragment.filterType = "all";
		fragment.pageIndex = 0;
		// canLoadMore stays false until the load callback sets it, so scrolling cannot request a
		// page mid-reload.
		fragment.canLoadMore = false;
		fragment.highlightTab(fragment.allFilterTab);
		fragment.loadVideoList(fragment.filterType, fragment.pageIndex, true);
	}
}

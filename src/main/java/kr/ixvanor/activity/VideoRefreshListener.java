package kr.ixvanor.activity;

/**
 * Triggers a full list reload (page 0, replace mode) when the user
 * pull-to-refreshes the video grid.
 */
class VideoRefreshListener implements com.baoyz.widget.PullRefreshLayout.OnRefreshListener 
{
	/**
	 * The pull-to-refresh callback resets paging before it reloads.
	 */
	final VideoListFragment fragment;
	
	VideoRefreshListener(VideoListFragment fragment) 
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh()
	{
		// Paging restarts at zero and further page loads are blocked until the load callback sets
		// canLoadMore again.
		fragment.pageIndex = 0;
		fragment.canLoadMore = false;
		// filterType is kept, so a refresh reloads the same filter from the first page.
		fragment.loadVideoList(fragment.filterType, fragment.pageIndex, true);
	}
}

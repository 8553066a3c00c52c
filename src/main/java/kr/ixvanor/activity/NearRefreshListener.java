package kr.ixvanor.activity;

/**
 * Pull-to-refresh always reloads from the first page.
 */
class NearRefreshListener implements com.baoyz.widget.PullRefreshLayout.OnRefreshListener {
	final NearListFragment fragment;
	
	NearRefreshListener(NearListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		// Later scroll loads continue from the reset page index, not from the old one.
		fragment.pageIndex = 0;
		// Only the field is cleared; the call below still passes true.
		fragment.canLoadMore = false;
		fragment.loadList(fragment.genderFilter, 0, true);
	}
}

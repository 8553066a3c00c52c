package kr.ixvanor.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Serves fragments from a list fixed at construction, so the page count equals the list size.
 */
class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final MainTabsFragment fragment;
	
	private List fragments;
	public TabPagerAdapter(MainTabsFragment fragment, FragmentManager fm, List fragments) {
		super(fm);
		this.fragment = fragment;
		this.fragments = fragments;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
	
	@Override
	public Fragment getItem(int position) {
		// Throws when position is outside the list.
		return (Fragment)this.fragments.get(position);
	}
	
	@Override
	public int getCount() {
		return this.fragments.size();
	}
}

package kr.ixvanor.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.talkntalk.R;

import java.util.ArrayList;
import java.util.List;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;

/**
 * The tab host of MainActivity: a tab strip over a pager with the five tab fragments. The chat
 * room tab carries the unread message badge.
 */
public class MainTabsFragment extends Fragment implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

	// Unread message badge on the chat room tab.
	static TextView unreadBadge;

	Context context;

	private TabHost tabHost;
	private ViewPager viewPager;
	private UpdateReadCountReceiver readCountReceiver;

	/**
	 * Builds a centred tab label. With withBadge set it also creates the badge, hidden until a
	 * count arrives.
	 */
	private View makeIndicator(String title, boolean withBadge) {
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		// Padding is in raw pixels, not dp, so the tab height varies with screen density.
		layout.setPadding(0, 20, 0, 20);

		TextView titleView = new TextView(context);
		titleView.setText(title);
		layout.addView(titleView);

		if (withBadge) {
			// unreadBadge is static, so it holds the badge of the most recently built tab host
			// only.
			unreadBadge = new TextView(context);
			unreadBadge.setText("0");
			unreadBadge.setTextColor(Color.WHITE);
			unreadBadge.setBackgroundColor(Color.RED);
			unreadBadge.setPadding(8, 0, 8, 0);
			unreadBadge.setVisibility(View.INVISIBLE);
			layout.addView(unreadBadge);
		}
		return layout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_tabs_fragment, container, false);
		context = getActivity();

		tabHost = (TabHost) view.findViewById(android.R.id.tabhost);
		tabHost.setup();
		// These titles must stay in the same order as the fragments added below, because a tab
		// index is used directly as a page index.
		String[] titles = { "주변", "영상", "토크", "쪽지함", "더보기" };
		for (int i = 0; i < titles.length; i++) {
			// The chat room tab (index 3) shows the unread count.
			tabHost.addTab(tabHost.newTabSpec("tab" + i).setIndicator(makeIndicator(titles[i], i == 3))
					.setContent(new EmptyTabContentFactory(this, context)));
		}
		tabHost.setOnTabChangedListener(this);

		List fragments = new ArrayList();
		fragments.add(new NearListFragment());
		// A new one for each MainActivity: its first onResume makes it the one getInstance returns
		// (the like callback reaches the video tab that way).
		fragments.add(new VideoListFragment());
		fragments.add(new CommunityFragment());
		fragments.add(new ChatRoomListFragment());
		fragments.add(new MoreTabFragment());

		viewPager = (ViewPager) view.findViewById(R.id.pager);
		// With five pages the limit is 4, so every tab fragment stays alive while the user swipes.
		viewPager.setOffscreenPageLimit(fragments.size() - 1);
		viewPager.setAdapter(new TabPagerAdapter(this, getFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(this);

		readCountReceiver = new UpdateReadCountReceiver(this);
		// Only senders holding BROADCAST_PERMISSION reach this receiver; onDestroy unregisters it
		// through the same context.
		context.registerReceiver(readCountReceiver, new IntentFilter("talkntalkkr.ixvanor.update_read_count"), IxvaNorApplication.BROADCAST_PERMISSION, null);

		requestUnreadCount();
		return view;
	}

	public void setCurrentTabIndex(int index) {
		tabHost.setCurrentTab(index);
		viewPager.setCurrentItem(index);
	}

	// Asks the server for the unread message count of the badge.
	void requestUnreadCount() {
		ApiClient client = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		client.getReadCount(IxvaNorApplication.getMemberId(), new UnreadCountCallback(this));
	}

	@Override
	public void onTabChanged(String tabId) {
		// The tab host and the pager drive each other. The loop ends because selecting the current
		// tab or page again fires no new change. getActivity must be a MainActivity, or the cast
		// below fails.
		int index = tabHost.getCurrentTab();
		viewPager.setCurrentItem(index);
		((MainActivity) getActivity()).onTabChanged(index);
	}

	@Override
	public void onPageSelected(int position) {
		tabHost.setCurrentTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onDestroy() {
		context.unregisterReceiver(readCountReceiver);
		super.onDestroy();
	}
}

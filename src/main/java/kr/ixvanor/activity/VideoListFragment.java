/*
 * Shows a pageable feed of posts, either as a grid (tab 1) or as a list, filtered by a location
 * filter and by gender, age and sort pickers. onResume binds all views and listeners once, and its
 * selectTab(1) call triggers the first load. Every tab, filter, picker result or refresh resets
 * paging and calls loadVideoList. That method sends the full filter state to ApiClient and hands
 * the reply to VideoListLoadCallback. Listener classes share the package-private fields
 * (filterType, pageIndex, canLoadMore, the adapters) and change them before asking for a reload.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.list.VideoGridAdapter;
import kr.ixvanor.list.VideoGridItem;
import kr.ixvanor.list.VideoItem;
import kr.ixvanor.list.VideoListAdapter;
import kr.ixvanor.model.PushProc;

public class VideoListFragment extends Fragment {

	/**
	 * getInstance fills this lazily, and onResume overwrites it with the fragment the framework
	 * actually resumed.
	 */
	private static VideoListFragment instance = null;
	ListView videoListView;
	/**
	 * Guards the one-time view and listener setup in onResume, so later resumes skip it.
	 */
	private boolean initialized = false;
	Context context;
	public VideoListAdapter listAdapter;
	public VideoGridAdapter gridAdapter;

	LinearLayout spinnerLayout;
	LinearLayout categoryLayout;
	TextView videoTab;
	TextView listTab;
	TextView genderSpinner;
	TextView ageSpinner;
	TextView sortSpinner;
	TextView allFilterTab;
	TextView districtFilterTab;
	TextView cityFilterTab;
	TextView nearFilterTab;
	TextView myFilterTab;
	private Button writeVideoButton;
	private Button writeButton;
	PullRefreshLayout refreshLayout;

	MainActivity mainActivity;
	String myId;
	private String gender;
	private String userName;
	private String userRegion;

	/**
	 * Location filter sent with each load; it starts as "all", and the filter listeners set
	 * "district", "city", "near" or "me".
	 */
	String filterType = "all";
	/**
	 * 1 means grid mode and any other value means list mode; the value is also sent to the server
	 * with every load.
	 */
	int selectedTab = 0;
	/**
	 * Request codes matched in onActivityResult to tell which picker returned a value.
	 */
	final int genderRequestCode = 1;
	final int ageRequestCode = 2;
	final int sortRequestCode = 3;

	String listMode = "list";
	/**
	 * Page sent with the next load; every filter, tab or picker change resets it to 0.
	 */
	int pageIndex = 0;
	int totalPages = 1;
	/**
	 * Cleared together with pageIndex whenever paging restarts.
	 */
	Boolean canLoadMore = false;
	PushProc pushService = null;
	/**
	 * Becomes true after the first onResume; setUserVisibleHint refreshes only once views are
	 * bound.
	 */
	boolean resumed = false;

	String countOne = "0";
	String countTwo = "0";
	String countThree = "0";
	String countFour = "0";
	String countFive = "0";
	String countSix = "0";
	private ConfirmDialog confirmDialog = null;
	
	/**
	 * One receiver instance is used for both registrations and for the unregister in onDestroy.
	 */
	private BroadcastReceiver updateReceiver = new VideoListUpdateReceiver(this);
	
	

	/**
	 * Returns the shared instance, creating it on first use.
	 */
	public static VideoListFragment getInstance() {
		if (instance == null) {
			instance = new VideoListFragment();
		}
		return instance;
	}

	public VideoListFragment() {
		
		
	}

	/**
	 * Greys all five filter tabs (149,149,149) before colouring the chosen one green (0,159,127),
	 * so exactly one stays highlighted; the tab fields must already be bound by onResume.
	 */
	void highlightTab(TextView newActiveTab) {
		allFilterTab.setTextColor(Color.rgb(149, 149, 149));
		districtFilterTab.setTextColor(Color.rgb(149, 149, 149));
		cityFilterTab.setTextColor(Color.rgb(149, 149, 149));
		nearFilterTab.setTextColor(Color.rgb(149, 149, 149));
		myFilterTab.setTextColor(Color.rgb(149, 149, 149));
		newActiveTab.setTextColor(Color.rgb(0,  159, 127));
	}

	/**
	 * With reload true, pageIndex goes back to 0 and the list scrolls to the top, but the page
	 * argument is still sent as given, so callers pass 0 alongside reload.
	 */
	void loadVideoList(String filterType, int page, Boolean reload) {
		if(reload)	{
		      pageIndex = 0;
		      videoListView.setSelection(0);
		      }
		// Identity and location come from application-wide state, while gender, age and sort are
		// read from the picker labels, so whatever text they show is what the server receives.
		String userId = IxvaNorApplication.getMemberId();
		String gender = IxvaNorApplication.getSex();
		String userLongitude = IxvaNorApplication.getLongitude();
		String userLatitude = IxvaNorApplication.getLatitude();
		String userLocation = IxvaNorApplication.getLocation();
		String userCity = IxvaNorApplication.getCity1();
		String userDistrict = IxvaNorApplication.getCity2();
		String genderSpinnerText = genderSpinner.getText().toString();
		String ageSpinnerText = ageSpinner.getText().toString();
		String sortSpinnerText = sortSpinner.getText().toString();
		// A new ApiClient is made per request with a loading message; reload and filterType travel
		// with the callback.
		new ApiClient(context, getResources().getString(R.string.waitingloagding)).getVideoList(userId, gender, userLongitude,
				userLatitude, userLocation, userCity, userDistrict, filterType, Integer.toString(page), selectedTab, genderSpinnerText,ageSpinnerText,sortSpinnerText,
				new VideoListLoadCallback(this, reload, filterType));
	}

	final void showItemOptions(final String postId, final String peerId, final String nickname, final String sex,
			String age, final String imageUrl, final String distance) {
		// For another user's post, the point settings are fetched and PointChargeCallback carries
		// on with the peer's details; only for one's own post is a delete confirmation shown.
		if (!myId.equals(peerId)) {
			new ApiClient(context, getResources().getString(R.string.waitingloagding)).getPointSetting(
					new PointChargeCallback(this, peerId, nickname, sex, age, distance));
			return;
		}

		// The confirm button hands postId and imageUrl to ConfirmActionClickListener;
		// setCancelable(false) blocks back and outside taps, so one of the two buttons must be
		// chosen.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("알림").setMessage("선택하신 항목을 삭제하시겠습니까?")
				.setPositiveButton("확인", new ConfirmActionClickListener(this, postId, imageUrl))
				.setNegativeButton("취소", new NoOpDialogClickListener(this)).setCancelable(false);
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Reloads from page 0 and keeps the current filterType and picker values.
	 */
	public void refreshList() {
		this.loadVideoList(this.filterType, 0, true);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Registers the shared receiver for chat request, response, refusal, point and chatroom
		// actions; only senders holding the application's broadcast permission can reach it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("talkntalkkr.ixvanor.request_video_chat");
        filter.addAction("talkntalkkr.ixvanor.request_audio_chat");
        filter.addAction("talkntalkkr.ixvanor.response_video_chat");
        filter.addAction("talkntalkkr.ixvanor.response_audio_chat");        
        filter.addAction("talkntalkkr.ixvanor.peer_read_chat");
        filter.addAction("talkntalkkr.ixvanor.refuse_video_audio_chat");
        filter.addAction("talkntalkkr.ixvanor.update_point");
        filter.addAction("talkntalkkr.ixvanor.ask_request_audio_chat");
        filter.addAction("talkntalkkr.ixvanor.ask_request_video_chat");
        filter.addAction("talkntalkkr.ixvanor.no_point");
        filter.addAction("talkntalkkr.ixvanor.unlink_chatroom");
        getActivity().registerReceiver(updateReceiver, new IntentFilter(filter), IxvaNorApplication.BROADCAST_PERMISSION, null);
		
		View rootView = inflater.inflate(R.layout.tab_video_view_fragment, container, false);
		return rootView;
	}

	/**
	 * Resets both tabs to the off style, styles the chosen one as on, sets the divider, adapter,
	 * picker row and write button for that mode, then reloads page 0; the category row is hidden
	 * in both modes.
	 */
	public void selectTab(int tabId) {
		videoTab.setBackgroundResource(R.drawable.video_menu_select_off);
		listTab.setBackgroundResource(R.drawable.video_menu_select_off);

		videoTab.setTextColor(Color.rgb(122, 122, 122));
		listTab.setTextColor(Color.rgb(122, 122, 122));

		selectedTab = tabId;

		if (tabId == 1) {
			videoTab.setBackgroundResource(R.drawable.video_menu_select_on);
			videoTab.setTextColor(Color.rgb(255, 53, 13));
			// Grid mode has no divider, shows the pickers and hides the write button; list mode
			// does the reverse with a 1-pixel divider.
			videoListView.setDividerHeight(0);
			videoListView.setAdapter(gridAdapter);
			spinnerLayout.setVisibility(LinearLayout.VISIBLE);
			categoryLayout.setVisibility(LinearLayout.GONE);
			writeButton.setVisibility(Button.GONE);
		} else {
			listTab.setBackgroundResource(R.drawable.video_menu_select_on);
			listTab.setTextColor(Color.rgb(255, 53, 13));
			videoListView.setDividerHeight(1);
			videoListView.setAdapter(listAdapter);
			spinnerLayout.setVisibility(LinearLayout.GONE);
			categoryLayout.setVisibility(LinearLayout.GONE);
			writeButton.setVisibility(Button.VISIBLE);
		}
		this.pageIndex = 0;
		this.canLoadMore = false;
		this.loadVideoList(filterType, pageIndex, true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String target;
		String key;
		String value;

		Activity activity = getActivity();
		if (resultCode != Activity.RESULT_OK) {
			// Nothing to do unless the result is OK
		} else {
			// Each case copies the returned value extra into its picker label, which loadVideoList
			// reads back as the filter, and then reloads from page 0; unknown codes change
			// nothing.
			switch (requestCode) {
			case genderRequestCode:
				target = data.getStringExtra("target");
				key = data.getStringExtra("key");
				value = data.getStringExtra("value");

				genderSpinner.setText(value);
				this.pageIndex = 0;
				this.canLoadMore = false;

				this.loadVideoList(filterType, 0, true);
				break;
			case ageRequestCode:
				target = data.getStringExtra("target");
				key = data.getStringExtra("key");
				value = data.getStringExtra("value");

				ageSpinner.setText(value);
				
				this.pageIndex = 0;
				this.canLoadMore = false;

				this.loadVideoList(filterType, 0, true);
				break;
			case sortRequestCode:
				target = data.getStringExtra("target");
				key = data.getStringExtra("key");
				value = data.getStringExtra("value");

				sortSpinner.setText(value);
				
				this.pageIndex = 0;
				this.canLoadMore = false;

				this.loadVideoList(filterType, 0, true);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * itemIndex -1 selects the list adapter, where itemPosition is the row; otherwise itemIndex
	 * picks the grid row, and itemPosition is passed to that item's addLike.
	 */
	public void addLike(int itemIndex, int itemPosition) {
		if (itemIndex == -1) {
			((VideoItem) listAdapter.getItem(itemPosition)).addLike();
		} else {
			VideoGridItem vi = (VideoGridItem) gridAdapter.getItem(itemIndex);
			vi.addLike(itemPosition);
		}
	}

	public void deletePost(String memberId, String postId, String imageUrl) {
		// The delete request goes through ApiClient, and DeleteVideoCallback handles the reply.
		new ApiClient(getActivity(), getResources().getString(R.string.waitingloagding)).deletePhoto(memberId, postId, imageUrl, new DeleteVideoCallback(this));
	}

	public void openChatOrTalk(String myId, final String peerId, final String nickname, String sex,
			final String age, final String price, final String distance) {
		// Asks the server whether a chat with peerId is open; ChatOrTalkCallback receives the
		// peer's details, including price, to act on the answer.
		new ApiClient(getActivity(), getResources().getString(R.string.waitingloagding)).isChatOpen(myId,
				peerId, new ChatOrTalkCallback(this, peerId, nickname, sex, age, price, distance));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Refreshes on becoming visible only once onResume has run, since the views and context
		// are unbound before that.
		if (isVisibleToUser && this.resumed) {
			Log.e("VideoListFragment", "1");
			this.refreshList();
		}
	}
	@Override
	public void onResume() {
		// Views are looked up through getActivity().findViewById, so they must already be in the
		// activity's layout on the first resume.
		if (!initialized) {
			this.context = getActivity();
			this.initialized = true;

			mainActivity = (MainActivity) getActivity();
			this.myId = IxvaNorApplication.getMemberId();
			this.gender = IxvaNorApplication.getSex();
			this.userName = IxvaNorApplication.getNickname();
			this.userRegion = IxvaNorApplication.getLocation();

			spinnerLayout = (LinearLayout) getActivity().findViewById(R.id.linear_spinner);
			categoryLayout = (LinearLayout) getActivity().findViewById(R.id.linear_gubun);
			videoTab = (TextView) getActivity().findViewById(R.id.video_tab_1);
			listTab = (TextView) getActivity().findViewById(R.id.video_tab_2);
			videoTab.setOnClickListener(new VideoTabClickListener(this));
			listTab.setOnClickListener(new VideoListTabClickListener(this));
			genderSpinner = (TextView) getActivity().findViewById(R.id.video_spinner_1);
			ageSpinner = (TextView) getActivity().findViewById(R.id.video_spinner_2);
			sortSpinner = (TextView) getActivity().findViewById(R.id.video_spinner_3);
			genderSpinner.setOnClickListener(new VideoGenderSpinnerClickListener(this));
			ageSpinner.setOnClickListener(new VideoAgeSpinnerClickListener(this));
			sortSpinner.setOnClickListener(new VideoSortSpinnerClickListener(this));

			// From here on, getInstance returns this framework-created fragment.
			instance = this;

			// The gender picker starts on the opposite sex: "m" shows the female label, and any
			// other value shows the male label.
			if (gender.equals("m")) {
				genderSpinner.setText("여자");
			} else {
				genderSpinner.setText("남자");
			}
			
			// The age and sort pickers start at the first entry of their string arrays.
			ageSpinner.setText(this.getResources().getStringArray(R.array.videospi2)[0]);
			sortSpinner.setText(this.getResources().getStringArray(R.array.videospi3)[0]);
			allFilterTab = (TextView) getActivity().findViewById(R.id.btn_video_all);
			districtFilterTab = (TextView) getActivity().findViewById(R.id.btn_video_district);
			cityFilterTab = (TextView) getActivity().findViewById(R.id.btn_video_city);
			nearFilterTab = (TextView) getActivity().findViewById(R.id.btn_video_near);
			myFilterTab = (TextView) getActivity().findViewById(R.id.btn_video_me);
			writeVideoButton = (Button) getActivity().findViewById(R.id.btn_video_write);
			writeButton = (Button) getActivity().findViewById(R.id.btn_write);
			this.highlightTab(allFilterTab);
			videoListView = (ListView) getActivity().findViewById(R.id.video_list);
			
			// This divider height is provisional; selectTab below sets it to 0 or 1.
			videoListView.setDividerHeight(3);
			videoListView.setBackgroundColor(getResources().getColor(R.color.white));
			registerForContextMenu(videoListView);

			// context was set from getActivity above, so the cast to Activity holds.
			listAdapter = new VideoListAdapter((Activity) context, "", new ListItemClickListener(this));
			gridAdapter = new VideoGridAdapter((Activity) context, "", new VideoItemClickListener(this));

			// selectTab(1) puts the view in grid mode and issues the first load; the if below sets
			// the same adapter that selectTab just chose.
			this.selectTab(1);

			if (selectedTab == 1)
				videoListView.setAdapter(gridAdapter);
			else
				videoListView.setAdapter(listAdapter);
			videoListView.setClickable(false);
			// ListScrollListener gets this fragment, so it can read and change the paging fields.
			videoListView.setOnScrollListener(new ListScrollListener(this));

			allFilterTab.setOnClickListener(new FilterAllClickListener(this));
			districtFilterTab.setOnClickListener(new DistrictFilterClickListener(this));
			cityFilterTab.setOnClickListener(new CityFilterClickListener(this));
			nearFilterTab.setOnClickListener(new NearFilterClickListener(this));
			myFilterTab.setOnClickListener(new MyFilterClickListener(this));
			writeVideoButton.setOnClickListener(new WriteVideoClickListener(this));
			writeButton.setOnClickListener(new WriteVideoClickListener2(this));

			// Adds the list-update action by registering the same receiver with a second filter
			// under the same permission.
			IntentFilter filter = new IntentFilter();
	        filter.addAction("talkntalkkr.ixvanor.update_video_list");
	        getActivity().registerReceiver(updateReceiver, new IntentFilter(filter), IxvaNorApplication.BROADCAST_PERMISSION, null);
	        
			// Sends message 0 to a ReloadHandler that holds this fragment, after a 300 ms delay.
			ReloadHandler rh = new ReloadHandler(this);
			rh.sendEmptyMessageDelayed(0, 300);
			
			// Pull-to-refresh gestures go to VideoRefreshListener.
			refreshLayout = (PullRefreshLayout) getActivity().findViewById(R.id.videolist_layout);
			refreshLayout.setOnRefreshListener(new VideoRefreshListener(this));
		}
		super.onResume();
		// Set after super.onResume, so visibility changes trigger refreshes from now on.
		this.resumed = true;		
		Log.e("onResume", "1");
	}
	ServiceConnection serviceConnection = new RemoteServiceConnection(this);
	@Override
	public void onDestroy() {
		// Unregisters updateReceiver from the hosting activity before the fragment is destroyed.
		getActivity().unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

}

package kr.ixvanor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import com.baoyz.widget.PullRefreshLayout;
import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.Logger;
import kr.ixvanor.list.NearImageAdapter;
import kr.ixvanor.list.NearListAdapter;

/**
 * Nearby list tab: filter and sort choices are kept as strings and sent to the server on every
 * load.
 */
public class NearListFragment extends Fragment {

	Context context;

	ListView listView;
	NearListAdapter listAdapter;
	NearImageAdapter imageAdapter;

	private MainActivity mainActivity;

	String userId;

	private String userName;
	private String gender;
	private String userArea;

	private RadioButton allButton;
	private RadioButton femaleButton;
	private RadioButton maleButton;
	private RadioButton distanceButton;
	private RadioButton latestButton;

	PullRefreshLayout refreshLayout;
	
	private boolean initialized = false;
	
	/**
	 * Replaced in onResume() with the opposite sex of the user before the first load.
	 */
	String genderFilter = "all";
	String sortOrder = "latest";
	String viewMode = "list";

	int pageIndex = 0;
	/**
	 * Not used in this class.
	 */
	int totalPages = 1;

	Boolean canLoadMore = false;
	boolean resumed = false;
	
	private BroadcastReceiver updateReceiver = new NearUpdateReceiver(this);

	/**
	 * The pageIndex argument is sent as given; a reload resets only the field, not the argument.
	 */
	void loadList(String gender, int pageIndex, Boolean reloadFlag) {
		if (reloadFlag) {
			this.pageIndex = 0;
			// Scrolls to the top before the request, so the old rows are briefly shown from the
			// top.
			listView.setSelection(0); // 리스트 맨 위로 이동
		}

		String myId = IxvaNorApplication.getMemberId();
		String mySex = IxvaNorApplication.getSex();
		String longitude = IxvaNorApplication.getLongitude();
		String latitude = IxvaNorApplication.getLatitude();

		ApiClient apiClient = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		// Coordinates come from the application each call, so a moved user gets fresh results on
		// reload.
		apiClient.getNearList(myId, mySex, longitude, latitude, gender, sortOrder, Integer.toString(pageIndex), new NearPageCallback(this, reloadFlag, gender));
	}

	final void chooseItem(final String postId, final String peerId, final String nickname, 
			final String sex, final String age, final String imageUrl, final String distance) {

		// The user's own item opens a delete prompt; any other item starts a point check first.
		if (!userId.equals(peerId)) { // 다른 사용자 항목이면 포인트 체크
			ApiClient apiClient = new ApiClient(context, getResources().getString(R.string.waitingloagding));
			apiClient.getPointSetting(new ChargeCheckCallback(this, peerId, nickname, sex, age, distance));
		}else { // 자기 자신 항목이면 삭제 확인
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("알림")        // 제목 설정
			.setMessage("선택하신 항목을 삭제하시겠습니까?")        // 메세지 설정
			.setPositiveButton("확인", new DeleteConfirmListener(this, postId, imageUrl))
			.setNegativeButton("취소", new CancelDialogListener(this))
			.setCancelable(false)        // 뒤로 버튼 클릭시 취소 가능 설정
			.create()               // 알림창 객체 생성
			.show();                // 알림창 띄우기   
		}
	}

	public void reload() {
		// Always restarts at page 0 with the current filter and sort.
		loadList(genderFilter, 0, true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.tab_near_view_fragment, container, false);
		return view;
	}
	
	public void deleteItem(String myId, String postId, String imageUrl) {
		ApiClient apiClient = new ApiClient(getActivity(), getResources().getString(R.string.waitingloagding));
		apiClient.deleteCommunityPhoto(myId, postId, imageUrl, new DeleteCallback(this));
	}
	
	public void openChatOrTalk(String myId, String peerId, String nickname, String sex, String age, 
			String price, String distance) {
		ApiClient apiClient = new ApiClient(getActivity(), getResources().getString(R.string.waitingloagding));
		apiClient.isChatOpen(myId, peerId, new ChatCheckCallback(this, peerId, nickname, sex, age, distance, price));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reloads on every visible switch, but only after onResume() has run once.
		if (isVisibleToUser && resumed) {
			reload();
		}
	}
	
	@Override
	public void onResume() {
		Logger.log("NearListFragment", "onResume()");
		// Setup runs only on the first call; later calls skip straight to super.onResume().
		if (!initialized) {
			// The context is set here, so loadList and the callbacks must not run before this
			// point.
			context = getActivity();
			
			initialized = true;
			mainActivity = (MainActivity)this.getActivity();

			userId = IxvaNorApplication.getMemberId();
			gender = IxvaNorApplication.getSex();
			userName = IxvaNorApplication.getNickname();
			userArea = IxvaNorApplication.getLocation();
			
			// The views are looked up in the activity, not the fragment view, so the activity
			// layout must contain these ids.
			allButton = ((RadioButton)getActivity().findViewById(R.id.btn_near_all));
			femaleButton = ((RadioButton)getActivity().findViewById(R.id.btn_near_female));
			maleButton = ((RadioButton)getActivity().findViewById(R.id.btn_near_male));
			distanceButton = ((RadioButton)getActivity().findViewById(R.id.btn_near_distance));
			latestButton = ((RadioButton)getActivity().findViewById(R.id.btn_near_latest));

			// 이성 정보만 표시, 이성 정보 라디오 버튼 기본 설정
			if (IxvaNorApplication.getSex().equals("f")) {
				genderFilter = "male";
				allButton.setChecked(false);
				femaleButton.setChecked(false);
				maleButton.setChecked(true);
			} else {
				genderFilter = "female";
				allButton.setChecked(false);
				maleButton.setChecked(false);
				femaleButton.setChecked(true);
			}

			// sortOrder starts as "latest", so on the first run the latest button is checked.
			if (sortOrder.equals("latest")) {
				distanceButton.setChecked(false);
				latestButton.setChecked(true);
			} else {
				distanceButton.setChecked(true);
				latestButton.setChecked(false);
			}
			Button bt = (Button)(getActivity().findViewById(R.id.bt_NearList));
			bt.setOnClickListener(new NearListToggleListener(this));

			listView = ((ListView)getActivity().findViewById(R.id.near_list));

			// A divider of 3 px between rows.
			listView.setDividerHeight(3);

			listView.setBackgroundColor(getResources().getColor(R.color.white));

			registerForContextMenu(listView);

			listAdapter = new NearListAdapter((Activity)context, "", new NearItemClickListener(this));
			imageAdapter = new NearImageAdapter((Activity)context, "", new NearPhotoClickListener(this));
			if (viewMode == "image") {
				listView.setAdapter(imageAdapter);
			} else {
				listView.setAdapter(listAdapter);
			}

			// Rows do not take list clicks; items use the listeners given to the adapters.
			listView.setClickable(false);

			listView.setOnScrollListener(new NearScrollListener(this));

			allButton.setOnClickListener(new AllFilterClickListener(this));
			femaleButton.setOnClickListener(new FemaleFilterClickListener(this));
			maleButton.setOnClickListener(new MaleFilterClickListener(this));
			distanceButton.setOnClickListener(new DistanceSortClickListener(this));
			latestButton.setOnClickListener(new LatestSortClickListener(this));

			// 브로드 캐스트 등록
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("talkntalkkr.ixvanor.update_community_list");
			// Registered once here and removed in onDestroy(); the update action must match what the
			// sender broadcasts.
			getActivity().registerReceiver(updateReceiver, new IntentFilter(intentFilter), IxvaNorApplication.BROADCAST_PERMISSION, null);
			
			Handler handler = new NearRefreshHandler(this);
			// The first load waits 300 ms through a handler instead of running at once.
			handler.sendEmptyMessageDelayed(0, 300);
			
			refreshLayout = (PullRefreshLayout)getActivity().findViewById(R.id.nearlist_layout);
			refreshLayout.setOnRefreshListener(new NearRefreshListener(this));
		}
		super.onResume();	
		resumed = true;
	}

	@Override
	public void onDestroy() {
		// Must match the single registration in onResume(); if onResume() never ran, this throws.
		getActivity().unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

}

package kr.ixvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.Logger;
import kr.ixvanor.list.ImageLoader;

/**
 * Shows the user's profile and a grid of seven buttons handled by one shared listener.
 */
public class MoreTabFragment extends Fragment {
	
	TextView nameView;
	TextView sexAgeView;
	ImageView profileView;
	ImageLoader profileImageLoader;
	/**
	 * Stays false until the first run of onResume(), so the visibility hook does not load before that.
	 */
	boolean loaded = false;
	View.OnClickListener clickListener = new MoreButtonClickListener(this);
	
	final void loadProfile() {
		try {
			// Any exception while building the client or starting the request is swallowed, and
			// the profile simply stays blank.
			ApiClient apiClient = new ApiClient(getActivity(), getResources().getString(R.string.waitingloagding));
			apiClient.getProfileInfo(IxvaNorApplication.getMemberId(), new ProfileLoadCallback(this));
		}
		catch (Exception e) {
		}
	}
	
	final void checkAttendance() {
		// Unlike loadProfile, this has no catch, so a failure here propagates to the click
		// handler.
		ApiClient apiClient = new ApiClient(getActivity(), getResources().getString(R.string.waitingloagding));
		apiClient.checkAttendance(IxvaNorApplication.getMemberId(), new AttendanceCheckCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.tab_more_view_fragment, container, false);

		nameView = (TextView)(view.findViewById(R.id.tv_Name));
		sexAgeView = (TextView)(view.findViewById(R.id.tv_SexAge));
		profileView = (ImageView)(view.findViewById(R.id.iv_Profile));

		((ImageButton)view.findViewById(R.id.bt_01)).setOnClickListener(clickListener);
		((ImageButton)view.findViewById(R.id.bt_02)).setOnClickListener(clickListener);
		((ImageButton)view.findViewById(R.id.bt_03)).setOnClickListener(clickListener);
		((ImageButton)view.findViewById(R.id.bt_04)).setOnClickListener(clickListener);
		((ImageButton)view.findViewById(R.id.bt_05)).setOnClickListener(clickListener);
		((ImageButton)view.findViewById(R.id.bt_06)).setOnClickListener(clickListener);
		((ImageButton)view.findViewById(R.id.bt_07)).setOnClickListener(clickListener);

		// Button 7 is shown only for users whose sex is "f"; it stays invisible, not gone, so the
		// layout keeps its slot.
		ImageButton btn7 = (ImageButton)view.findViewById(R.id.bt_07);
		// The first button's icon and target screen both depend on this same check, made again in
		// the click listener.
		if (IxvaNorApplication.getSex().equals("f")) {
			((ImageButton)view.findViewById(R.id.bt_01)).setImageResource(R.drawable.icon_more_button01);
			btn7.setVisibility(View.VISIBLE);
		} else {
			((ImageButton)view.findViewById(R.id.bt_01)).setImageResource(R.drawable.icon_more_button01_2);
			btn7.setVisibility(View.INVISIBLE);
		}

		profileImageLoader = new ImageLoader(getActivity(), true);

		Log.e("onCreateView", "1");
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reloads each time the tab becomes visible, but only after the first onResume() call has set
		// loaded.
		if (isVisibleToUser && loaded) {
			loadProfile();
		}
	}

	@Override
	public void onResume() {
		Logger.log("MoreFragment", "onResume()");
		// The profile loads 500 ms later through a handler instead of at once.
		Handler handler = new MoreRefreshHandler(this);
		handler.sendEmptyMessageDelayed(0, 500);
		super.onResume();	
		// Set after super.onResume(), so a visibility change during that call does not reload yet.
		loaded = true;
	}

	@Override
	public void onDestroy() {
		Log.e("onDestroy", "1");
		super.onDestroy();

	}
}

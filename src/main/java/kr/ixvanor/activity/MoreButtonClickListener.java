package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;

/**
 * A single listener that dispatches on the button id; ids not listed do nothing.
 */
class MoreButtonClickListener implements View.OnClickListener {
	final MoreTabFragment fragment;
	
	MoreButtonClickListener(MoreTabFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent; 
		switch (view.getId()) {
		case R.id.bt_01:
			// Must agree with the check in MoreTabFragment that picks this button's icon.
			if (IxvaNorApplication.getSex().equals("f")) {
				intent = new Intent(fragment.getActivity(), RefundActivity.class);
				fragment.startActivity(intent);
			} else {
				intent = new Intent(fragment.getActivity(), PointActivity.class);
				fragment.startActivity(intent);
			}
			break;
		case R.id.bt_02:
			fragment.checkAttendance();
			break;
		case R.id.bt_03:
			intent = new Intent(fragment.getActivity(), Setting2Activity.class);
			fragment.startActivity(intent);
			break;
		case R.id.bt_04:
			intent = new Intent(fragment.getActivity(), NoticeActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.bt_05:
			intent = new Intent(fragment.getActivity(), HelpDeskWriteActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.bt_06:
			intent = new Intent(fragment.getActivity(), DialogReceiveCall.class);
			// SINGLE_TOP reuses the dialog activity when it is already on top instead of stacking
			// a second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			fragment.startActivity(intent);
			break;
		case R.id.bt_07:
			// Only "y" allows purchase; any other value shows the restriction toast.
			if (IxvaNorApplication.getGiftAllow().equals("y")) {
				intent = new Intent(fragment.getActivity(), GiftGroupActivity.class);
				fragment.startActivity(intent);
			} else {
				Toast.makeText(fragment.getActivity(), "기프트콘 구매가 제한되었습니다. 고객센터로 연락바랍니다.", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}

package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every reply with "result" not "success" is taken as already checked in, not as an error.
 */
class AttendanceCheckCallback implements ResultCallback {
	final MoreTabFragment fragment;
	
	AttendanceCheckCallback(MoreTabFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(Boolean success, String result) {
		if (success) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if ("success".equals(jsonObject.getString("result"))) {
					// 보상 포인트 팝업 표시
					Intent intent = new Intent(fragment.getActivity(), DialogAlert.class);
					// The point count is inserted as the server sends it, e.g. "10" gives a
					// message naming 10 points.
					intent.putExtra("text", "출석체크 보상으로 " + jsonObject.getString("point") + "포인트가 적립되었습니다.");
					// SINGLE_TOP keeps repeated taps from stacking alert dialogs.
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					fragment.startActivity(intent);
				} else {
					// 이미 체크하여 포인트를 받았다는 메시지 표시
					Intent intent = new Intent(fragment.getActivity(), DialogAlert.class);
					// Any non-success reason shows this same already-checked-in text.
					intent.putExtra("text", "이미 출석체크 하셨습니다.");
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					fragment.startActivity(intent);
				}
			} catch (JSONException e) {
				Toast.makeText(fragment.getActivity(), e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}
	}
}

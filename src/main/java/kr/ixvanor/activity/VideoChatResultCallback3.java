package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VideoChatResultCallback3 implements ResultCallback {
	final MainActivity activity;
	final String peerUserId;
	final String peerProfileImg;
	final String peerSex;
	final String peerAge;
	final String peerNick;
	final String hit;

	VideoChatResultCallback3(MainActivity activity, String peerUserId, String peerProfileImg, String peerSex, String peerAge, String peerNick, String hit) {
		this.activity = activity;
		this.peerUserId = peerUserId;
		this.peerProfileImg = peerProfileImg;
		this.peerSex = peerSex;
		this.peerAge = peerAge;
		this.peerNick = peerNick;
		this.hit = hit;
	}

	@Override
	public void onResult(Boolean result, String strResult) {
		if (result) {
			try {
				JSONObject j = new JSONObject(strResult);
				String strResult_ = j.getString("result");
				if ("success".equals(strResult_)) {
					String msg = j.getString("msg");
					if (msg.equals("videoing")) {
						Toast toast = Toast.makeText(activity, activity.getString(R.string.videocall_busy), Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
					} else {
						Intent intent = new Intent(activity, DialogVideoIng.class);
						intent.putExtra("mPeerUserID", peerUserId);
						intent.putExtra("peerprofileimg", peerProfileImg);
						intent.putExtra("peersex", peerSex);
						intent.putExtra("peerage", peerAge);
						intent.putExtra("peernic", peerNick);
						intent.putExtra("hit", hit);
						activity.startActivity(intent);
					}
				} else {
					new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT).setTitle(activity.getResources().getString(R.string.fail)).setMessage(activity.getResources().getString(R.string.fail_video_chat)).setPositiveButton(activity.getResources().getString(R.string.ok), null).show();
				}
			} catch (JSONException e) {
				Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}

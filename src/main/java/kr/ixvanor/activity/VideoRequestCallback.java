package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VideoRequestCallback implements ResultCallback {
	final VideoRequestClickListener parent;

	VideoRequestCallback(VideoRequestClickListener parent) {
		this.parent = parent;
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
						Toast toast = Toast.makeText(parent.activity, parent.activity.getString(R.string.videocall_busy), Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
						parent.activity.requestDialog.dismiss();
					} else {
						Intent intent = new Intent(parent.activity, DialogVideoIng.class);
						intent.putExtra("mPeerUserID", parent.peerUserId);
						intent.putExtra("peerprofileimg", parent.peerProfileImg);
						intent.putExtra("peersex", parent.peerSex);
						intent.putExtra("peerage", parent.peerAge);
						intent.putExtra("peernic", parent.peerNick);
						intent.putExtra("hit", parent.hit);
						parent.activity.startActivity(intent);
						parent.activity.requestDialog.dismiss();
					}
				} else {
					new AlertDialog.Builder(parent.activity.context, AlertDialog.THEME_HOLO_LIGHT).setTitle(parent.activity.getResources().getString(R.string.fail)).setMessage(parent.activity.getResources().getString(R.string.fail_video_chat)).setPositiveButton(parent.activity.getResources().getString(R.string.ok), null).show();
				}
			} catch (JSONException e) {
				Toast.makeText(parent.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}

/*
 * Handles the reply to a video call request made from VideoCallClickListener, reaching the chat
 * screen through that listener's activity field. On success it reloads messages, then either
 * reports that the peer is busy or, unless blocked, notifies the peer and opens the in-call screen
 * with the peer's profile details. The request dialog is dismissed in both success cases. A
 * non-success result shows a failure dialog and leaves the request dialog open.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VideoChatResponseHandler implements ResultCallback {
	final VideoCallClickListener viewRef;

	VideoChatResponseHandler(VideoCallClickListener view) {
		viewRef = view;
	}

	@Override
	public void onResult(Boolean result, String value) {
		if(result) {
			try {
				String resultstr = "";

				JSONObject jobj = new JSONObject(value);
				resultstr = jobj.getString("result");

				if("success".equals(resultstr)) {
					viewRef.activity.refreshMessages(viewRef.activity.lastMessageId, false);
					// A msg of videoing means the peer is already in a call. A long, vertically
					// centred toast says so and no call screen opens.
					if(jobj.getString("msg").equals("videoing")){
						Toast toast = Toast.makeText(viewRef.activity, viewRef.activity.getString(R.string.videocall_busy), Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER_VERTICAL , 0, 0);
						toast.show();
						viewRef.activity.requestDialog.dismiss();
					} else {
						if(!"block".equals(jobj.getString("msg"))) {
							// An empty insert id is passed here, unlike the text-message handlers,
							// which pass the server's insert_ind.
							viewRef.activity.sendChatContents(viewRef.activity.peerUserId, viewRef.activity.myNickname, viewRef.activity.myUserId, "");
						}
						Intent in = new Intent(viewRef.activity, DialogVideoIng.class);
						in.putExtra("mPeerUserID", viewRef.activity.peerUserId);
						in.putExtra("peerprofileimg", viewRef.activity.peerProfileImageUrl);
						in.putExtra("peersex", viewRef.activity.peerGender);
						in.putExtra("peerage", viewRef.activity.peerAge);
						in.putExtra("peernic", viewRef.activity.peerNickname);
						in.putExtra("hit", viewRef.activity.peerLikeInfo);
						viewRef.activity.startActivity(in);
						viewRef.activity.requestDialog.dismiss();
					}
				} else {
					AlertDialog.Builder dialog = new AlertDialog.Builder(viewRef.activity.context, AlertDialog.THEME_HOLO_LIGHT);
					dialog.setTitle(viewRef.activity.getResources().getString(R.string.fail)).setMessage(viewRef.activity.getResources().getString(R.string.fail_video_chat))
							.setPositiveButton(viewRef.activity.getResources().getString(R.string.ok), null)
							.show();
				}

			} catch (JSONException e) {
				Toast.makeText(viewRef.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}

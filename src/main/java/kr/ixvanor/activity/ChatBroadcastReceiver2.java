/*
 * Routes chat-room broadcasts to the chat screen it was built with. Each recognised action string
 * either calls one method or sets one field on that activity, and unknown actions are ignored.
 * Extras such as the socket id, call kind, gift kind, target and point are read straight from the
 * intent and passed on unchanged. The action strings all differ, so at most one branch across the
 * two if-chains runs for each broadcast.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

class ChatBroadcastReceiver2 extends BroadcastReceiver {
	/**
	 * Screen that every branch acts on, held for the receiver's whole lifetime.
	 */
	final ChatContentsViewActivity2 activity;

	ChatBroadcastReceiver2(ChatContentsViewActivity2 mActivity) {
		super();
		activity = mActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if(action.equals("talkntalkkr.ixvanor.unlink_chatroom")) {
			// Set before finish() so the flag is already true when the activity's closing code
			// runs.
			activity.roomUnlinked=true;
			activity.finish();
		} else if( action.equals("talkntalkkr.ixvanor.request_video_chat")) {
			activity.showVideoChatRequest();
		} else if( action.equals("talkntalkkr.ixvanor.request_audio_chat")) {
			activity.showAudioChatRequest();
		} else if( action.equals("talkntalkkr.ixvanor.response_video_chat")) {
			String videosockid = intent.getStringExtra("videosockid");
			String callkind = intent.getStringExtra("callkind");
			activity.startVideoChatActivity(videosockid, callkind);
		} else if( action.equals("talkntalkkr.ixvanor.response_audio_chat")) {
			String videosockid = intent.getStringExtra("videosockid");
			String callkind = intent.getStringExtra("callkind");
			activity.startAudioChatActivity(videosockid, callkind);
		}
		// This chain is separate from the first one. No action matches both, so after a
		// first-chain hit these checks simply fall through.
		if( action.equals("talkntalkkr.ixvanor.ask_request_video_chat")) {
			activity.askVideoChat();
		} else if( action.equals("talkntalkkr.ixvanor.ask_request_audio_chat")) {
			activity.askAudioChat();
		} else if( action.equals("talkntalkkr.ixvanor.peer_read_chat")) {
			activity.memoAdapter.markAllRead();
		} else if( action.equals("talkntalkkr.ixvanor.refuse_video_audio_chat")) {
			String kind = intent.getStringExtra("kind");
			activity.showRequestResult(kind);
		} else if( action.equals("talkntalkkr.ixvanor.update_point")) {
			String kind = intent.getStringExtra("kind");
			String target = intent.getStringExtra("target");

			if("gift_send".equals(kind)) {
				// 선물시 새로고침
				activity.drawChatList(activity.lastMessageId, false);
			}

			// Only broadcasts aimed at the chat screen refresh the point display. A gift_send
			// aimed elsewhere still redraws the list above but shows no toast.
			if("chat".equals(target)) {
				activity.refreshMyPoint(false);

				if("gift_send".equals(kind)) {
					String point = intent.getStringExtra("point");
					Toast.makeText(activity.context, String.format(activity.getResources().getString(R.string.send_gift_presented), point), Toast.LENGTH_SHORT).show();
				}
			}
		} else if( action.equals("talkntalkkr.ixvanor.no_point")) {
			// The OK button has no listener, so pressing it only closes the dialog and the chat
			// screen stays open.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT);
			alertDialogBuilder.setTitle(activity.getResources().getString(R.string.chat_close))
					.setMessage(activity.getResources().getString(R.string.disconnect_no_point))
					.setPositiveButton(activity.getResources().getString(R.string.ok), null).show();
		}
	}}

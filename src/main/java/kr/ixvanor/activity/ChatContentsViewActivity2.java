/*
 * Runs a one-to-one chat screen between the current user and one peer: it loads messages through
 * ApiClient, sends text, photos and point gifts, and handles voice and video call requests.
 * onCreate reads both users from the launching intent, builds the list and input views, registers
 * requestReceiver for the app's chat broadcasts and posts a ChatInitHandler message. Listener and
 * callback classes are built with this activity and receive results for it. Peer control messages
 * go out as JSON through sendSocketMessage, while chat content goes through the API.
 * PREF_CHAT_ROOM_NAME names the open room across processes and is reset to "_" in finish, and the
 * single requestDialog field keeps call dialogs to one at a time.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talkntalk.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.DebugFlags;
import kr.ixvanor.commonlib.Logger;
import kr.ixvanor.commonlib.PrefManager;
import kr.ixvanor.commonlib.SoftKeyboardDectectorView;
import kr.ixvanor.list.ChatContentsAdapter;
import kr.ixvanor.model.PushProc;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatContentsViewActivity2 extends Activity {
	
	private PrefManager prefs;
	
	/**
	 * Identity of the two chat members, set from the launching intent in onCreate and replaced in
	 * onNewIntent when a different peer arrives.
	 */
	String myUserId = "";
	String peerUserId = "";
	String myNickname = "";
	
	private String myLocation = "";
	private String peerNickname = "";
	/**
	 * Defaults to "m" until onCreate reads the stored sex. The pair of mySex and peerSex picks the
	 * dialog wording, whether a request needs points, and whether point-info and payChat requests
	 * are made.
	 */
	String mySex = "m";
	String peerSex = "";
	/**
	 * Point amounts kept as decimal strings. They stay "0" until loadChatPrices gets a reply, and
	 * requestVideoChat and requestAudioChat parse videoPoint and audioPoint as ints.
	 */
	String audioPoint = "0";
	String audioJoinPoint = "0";
	String videoPoint = "0";
	String videoJoinPoint = "0";
	String chatPoint = "0";
	String chatJoinPoint = "0";
	
	/**
	 * Bounds of the loaded message ids, passed to every getChat request; drawChatList with clear
	 * resets both to 0.
	 */
	int lastMessageId = 0;
	int firstMessageId = 0;

	ListView memoList;
	EditText inputEdit;
	ChatContentsAdapter memoAdapter;
	
	Button writeButton;

	private ClipboardManager clipboard;

	/**
	 * Groups thousands with commas and shows no decimals, so 1234567 formats as "1,234,567".
	 */
	DecimalFormat numberFormat = new DecimalFormat("#,##0");
	
	Context context;
	
	private Boolean isFemale = false;
	
	// For socket service
	private PushProc socketService = null;
	
	private RelativeLayout giftAnimationLayout;
	private ImageView giftAnimationImage;

	// 채팅 요청/응답 대기 다이얼로그
	ConfirmDialog requestDialog = null;
	Boolean canLoadOlder = false;
	
	NoticeDialog alertDialog;
	
	// 음성/영상 채팅을 수신할 때의 포인트 값
	String pointBeforeCall = "";

	/**
	 * Set in onCreate once the intent's user ids have been read.
	 */
	private boolean initialized = false;
	
	boolean roomUnlinked = false;
	
	/**
	 * Base name for the camera and crop files. It is set before the extra menu opens, renewed
	 * after each crop upload, and saved across recreation by onSaveInstanceState.
	 */
	private String imageFileName = "";

	/**
	 * When roomUnlinked is set, a handler message is posted 500 ms later. It holds this activity
	 * until then, after destroy.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imageFileName", imageFileName);
	}

	@Override
	public void onDestroy() {		
		// Pairs with the single registerReceiver call in onCreate and runs first, so broadcasts
		// stop before teardown.
		unregisterReceiver(requestReceiver);
		
		if(roomUnlinked) {
			new RoomDeletedHandler2(this).sendEmptyMessageDelayed(0, 500);
		}
		
		super.onDestroy();
	}
	
	@Override
	public void finish() {
		// 채팅방을 떠날때 _ 로 설정한다.
		prefs.putStringInMode("PREF_CHAT_ROOM_NAME", "_", Context.MODE_MULTI_PROCESS);
		
		// Sent after the room name is reset to "_", so a receiver that rereads PREF_CHAT_ROOM_NAME
		// sees the room as closed. FLAG_RECEIVER_REGISTERED_ONLY skips manifest-declared
		// receivers.
		Intent trBroadcast = new Intent("talkntalkkr.ixvanor.update_chat_room_list");
		trBroadcast.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
		sendBroadcast(trBroadcast);
		super.finish();
	}

	@Override
	protected void onResume() {
		Log.e("viewSettingLog", "onResume 시작");

		// Clears the notification posted under the hash code of the peer nickname. A null
		// peerNickname passes the empty check and then throws in hashCode; the catch lets resume
		// continue.
		try {
			if (!"".equals(peerNickname)) {
				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				nm.cancel(peerNickname.hashCode());
			}
		} catch (NullPointerException e) {
		}
		
		super.onResume();
		
		// Prices are fetched on every resume, not only at creation.
		loadChatPrices();
		Log.e("viewSettingLog", "onResume 끝");
	}
	
	// 서버에서 넘어오는 intent 수신
	private BroadcastReceiver requestReceiver = new ChatBroadcastReceiver2(this);
	

	/**
	 * The camera writes the full image to the .jpg capture path. The result comes back to
	 * onActivityResult as request 0, which then starts cropping.
	 */
	final void takePhoto() {
	    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureUri());
	    startActivityForResult(takePictureIntent, 0);
	}
	
	/**
	 * A gallery pick returns as request 1. The chosen item is copied to the capture path before
	 * cropping.
	 */
	final void pickFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Capture and crop share one base path built from imageFileName. The capture file adds ".jpg"
	 * and the crop output does not, so for base P the camera writes P.jpg and the crop writes P.
	 */
	private Uri getCaptureUri() {
		String path = AlarmScheduler.getImagePath(getApplicationContext(), imageFileName);

		return Uri.fromFile(new File(path+".jpg"));
	}
	
	private Uri getCropOutputUri() {
		String path = AlarmScheduler.getImagePath(getApplicationContext(), imageFileName);

		return Uri.fromFile(new File(path));
	}
	
	/**
	 * Returns the first row sorted by DATE_MODIFIED descending, or null when the query yields no
	 * rows or no path. A null URI queries all external images. The cursor is always closed.
	 */
	private File findLastImageFile(Uri mImageUri) {
		String[] projection = { 
				MediaStore.Images.Media.DATA 
			};

		// 마지막에 수정된 항목 기준으로 정렬
		Cursor cursor = getContentResolver().query(
				mImageUri == null? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : mImageUri,
				projection,
				null,
				null,
				MediaStore.Images.Media.DATE_MODIFIED+" desc");
		
		File file = null;
		
		if(cursor != null && cursor.getCount() >= 1) {
			int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String path = cursor.getString(column_index_data);
			file = path == null ? null : new File(path);
		}
		if (cursor != null) 
			cursor.close();

		return file;
	}

	/**
	 * Handles an incoming video request. It refreshes messages, then answers busy if the call
	 * screen is on top, refuses automatically when the video setting is "0", and otherwise shows
	 * an accept/reject dialog.
	 */
	public void showVideoChatRequest() {
		// 최신의 채팅내역을 먼저 읽어온다.
		drawChatList(lastMessageId,false);
		
		// 화상채팅 액티비티가 실행중이라면 상대방의 소켓에 busy_video_audio_chat 메시지를 보내고 종료.
		if(AlarmScheduler.isTopActivity(getApplicationContext(), 0, VideoChatActivity.class)) {
			sendChatWorking("busy_video_audio_chat", peerUserId, myNickname, myUserId, "", "");
			return;
		}

		// 화상채팅 거절하도록 설정된(disabled) 상태에서 요청이 오면, 
		// refuse_video_audio_chat 메시지를 상대방의 소켓에 보내고 거절 메시지를 전송한 후 종료.(사용자 선택 불가)
		SharedPreferences prefs = getSharedPreferences("setting", Activity.MODE_MULTI_PROCESS);
		// Setting "video" defaults to "1", so a missing value accepts requests; only "0" refuses.
		String checked = prefs.getString("video", "1");
		if(checked.equals("0")){

			sendChatWorking("refuse_video_audio_chat", peerUserId, myNickname, myUserId, "", "");

			// The refusal is also sent as a chat text, so the peer sees it among the messages.
			sendTextMessage(getString(R.string.reject_video_chat));
			return;
		}
		
		// Only one call dialog exists at a time: while requestDialog holds a dialog, a new request
		// shows nothing here.
		if(requestDialog == null){
			String msg = null;
			
			// Wording and amount depend on the pair. With the same sex, videoJoinPoint is shown as
			// earned. With me "m", videoPoint is shown as deducted. Otherwise videoJoinPoint is shown
			// as earned. The amount applies per 30 seconds.
			if(mySex.equals(peerSex))
				msg = "상대방이 영상채팅을 신청하셨습니다\n" +
						"수락후 상대방과 영상채팅을 하실수 있습니다.\n\n 최초 연결시, 연결후" +
						" 매 30초마다 "+videoJoinPoint+"포인트가 적립됩니다.";
			else if(mySex.equals("m"))
				msg = "여성회원이 영상채팅을 신청하셨습니다\n" +
						"수락후 여성회원과 영상채팅을 하실수 있습니다.\n\n 최초 연결시, 연결후" +
						" 매 30초마다 "+videoPoint+"포인트가 차감됩니다.";
			else
				msg = "남성회원이 영상채팅을 신청하셨습니다\n" +
						"수락후 남성회원과 영상채팅을 하실수 있습니다.\n\n 최초 연결시, 연결후" +
						" 매 30초마다 "+videoJoinPoint+"포인트가 적립됩니다.";
			
			requestDialog = new ConfirmDialog(ChatContentsViewActivity2.this, getString(R.string.requested_video_chat), msg,	getString(R.string.accept), getString(R.string.reject),
					new RefuseVideoClickListener(this), new VideoChatClickListener(this));
			requestDialog.setOnDismissListener(new ChatDialogDismissListener(this));
			// Not cancelable, so the back key cannot close it without the user choosing accept or
			// reject.
			requestDialog.setCancelable(false);
			requestDialog.show();
		}
	}

	/**
	 * Same flow as showVideoChatRequest for voice calls, without the check of the video setting.
	 */
	public void showAudioChatRequest() {
		// 최신의 채팅내역을 먼저 읽어온다.
		drawChatList(lastMessageId,false);

		// 화상채팅 액티비티가 실행중이라면 상대방의 소켓에 busy_video_audio_chat 메시지를 보내고 종료.
		if(AlarmScheduler.isTopActivity(getApplicationContext(), 0, VideoChatActivity.class)) {
			sendChatWorking("busy_video_audio_chat", peerUserId, myNickname, myUserId, "", "");
			return;
		}

		if(requestDialog == null){
			String msg = null;

			// Same-sex pairs and a non-"m" user see audioJoinPoint as earned; an "m" user with a
			// different-sex peer sees audioPoint as deducted.
			if(mySex.equals(peerSex))
				msg = "상대방이 음성채팅을 신청하셨습니다\n" +
						"수락후 상대방과 음성채팅을 하실수 있습니다.\n\n 최초 연결시, 연결후" +
						" 매 30초마다 "+audioJoinPoint+"포인트가 적립됩니다.";
			else if(mySex.equals("m"))
				msg = "여성회원이 음성채팅을 신청하셨습니다\n" +
						"수락후 여성회원과 음성채팅을 하실수 있습니다.\n\n 최초 연결시, 연결후" +
						" 매 30초마다 "+audioPoint+"포인트가 차감됩니다.";
			else
				msg = "남성회원이 음성채팅을 신청하셨습니다\n" +
						"수락후 남성회원과 음성채팅을 하실수 있습니다.\n\n 최초 연결시, 연결후" +
						" 매 30초마다 "+audioJoinPoint+"포인트가 적립됩니다.";

			requestDialog = new ConfirmDialog(ChatContentsViewActivity2.this, getString(R.string.requested_audio_chat), msg,	getString(R.string.accept), getString(R.string.reject),
					new RefuseAudioClickListener(this), new AudioChatClickListener(this));
			requestDialog.setOnDismissListener(new ChatDialogDismissListener2(this));
			requestDialog.setCancelable(false);
			requestDialog.show();
		}
	}
	
	/**
	 * Confirmation dialog for a video call in the ask flow. Accept runs
	 * StartVideoChatClickListener and reject runs RefuseVideoClickListener2, after the same
	 * refresh and busy check as an incoming request.
	 */
	public void askVideoChat() {
		// 최신의 채팅내역을 먼저 읽어온다.
		drawChatList(lastMessageId,false);
		
		// 화상채팅 액티비티가 실행중이라면 상대방의 소켓에 busy_video_audio_chat 메시지를 보내고 종료.
		if(AlarmScheduler.isTopActivity(getApplicationContext(), 0, VideoChatActivity.class)) {
			sendChatWorking("busy_video_audio_chat", peerUserId, myNickname, myUserId, "", "");
			return;
		}
		
		if(requestDialog == null){
			requestDialog = new ConfirmDialog(ChatContentsViewActivity2.this, getString(R.string.ask_request_video_chat), getString(R.string.ask_requested_videochat_msg),
					getString(R.string.accept), getString(R.string.reject), new RefuseVideoClickListener2(this), new StartVideoChatClickListener(this));
			requestDialog.setOnDismissListener(new ChatDialogDismissListener3(this));
			requestDialog.setCancelable(false);
			requestDialog.show();
		}
	}
	
	/**
	 * Audio version of askVideoChat, with ok/cancel labels in place of accept/reject.
	 */
	public void askAudioChat() {
		// 최신의 채팅내역을 먼저 읽어온다.
		drawChatList(lastMessageId,false);
		
		// 화상채팅 액티비티가 실행중이라면 상대방의 소켓에 busy_video_audio_chat 메시지를 보내고 종료.
		if(AlarmScheduler.isTopActivity(getApplicationContext(), 0, VideoChatActivity.class)) {
			sendChatWorking("busy_video_audio_chat", peerUserId, myNickname, myUserId, "", "");
			return;
		}
		
		if(requestDialog == null){				
			requestDialog = new ConfirmDialog(ChatContentsViewActivity2.this, getString(R.string.ask_request_audio_chat), getString(R.string.ask_requested_audiochat_msg),
					getString(R.string.ok), getString(R.string.cancel), new RefuseAudioClickListener2(this), new StartAudioChatClickListener(this));
			requestDialog.setOnDismissListener(new ChatDialogDismissListener4(this));
			requestDialog.setCancelable(false);
			requestDialog.show();
		}
	}
	
	/**
	 * Type strings not listed below are ignored. Only "refuse" sets IxvaNorApplication.lastTime,
	 * which starts the cooldown that requestVideoChat and requestAudioChat check.
	 */
	public void showRequestResult(String type) {
		
		if(type.equals("refuse")) {
			Toast toast = Toast.makeText(this, getString(R.string.videocall_cancel), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
			
			IxvaNorApplication.lastTime = System.currentTimeMillis();
		} else if(type.equals("notenough")) {
			Toast toast = Toast.makeText(this, "남성회원의 포인트 부족으로 취소되었습니다.", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		} else if(type.equals("busy")) {
			Toast toast = Toast.makeText(this, getString(R.string.videocall_busy), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		} else if(type.equals("not_ready")) {
			// "not_ready" is shown as a dialog rather than a toast, so the user has to close it.
			alertDialog = new NoticeDialog(
					ChatContentsViewActivity2.this,
					getString(R.string.alert),
					getString(R.string.videocall_not_ready),
					new CloseDialogClickListener(this),
					new CloseDialogClickListener2(this)
			);
			alertDialog.show();
		}
	}
	
	/**
	 * Starts the call screen in video mode. With an empty videosockid no peer socket id goes in
	 * the intent; instead a static peerReadyListener is installed on VideoChatActivity for the
	 * call screen to use.
	 */
	public void startVideoChatActivity(String videosockid, String value) {
		Intent intent = new Intent(context, VideoChatActivity.class);
		intent.putExtra("mode", "video");
		intent.putExtra("peerid", peerUserId);
		intent.putExtra("peernickname", peerNickname);
		intent.putExtra("kind", value);
		
		if("".equals(videosockid)) {
			VideoChatActivity.peerReadyListener = new VideoChatResponseCallback(this, value);
		} else
			intent.putExtra("peer_video_sock_id", videosockid);
		
		// For a received call, pointBeforeCall is set from the current point balance.
		if("receive".equals(value))
			pointBeforeCall = IxvaNorApplication.getPoint();
		
		// CLEAR_TOP with SINGLE_TOP reuses a running call screen rather than stacking a new one.
		// Its result returns as 10004, which redraws the messages and refreshes points with ntalk
		// true.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, 10004);
	}
	
	/**
	 * Audio version of startVideoChatActivity; only the mode extra and the callback class differ.
	 */
	public void startAudioChatActivity(String videosockid, String value) {
		Intent intent = new Intent(context, VideoChatActivity.class);
		intent.putExtra("mode", "audio"); // 음성 채팅만 하는 경우 값을 audio로 보내준다.
		intent.putExtra("peerid", peerUserId);
		intent.putExtra("peernickname", peerNickname);
		intent.putExtra("kind", value);
		
		if("".equals(videosockid)) {
			VideoChatActivity.peerReadyListener = new AudioChatResponseCallback(this, value);
		} else
			intent.putExtra("peer_video_sock_id", videosockid);

		if("receive".equals(value))
			pointBeforeCall = IxvaNorApplication.getPoint();
		
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, 10004);
	}
	
	/**
	 * Cooldown after a refusal. delayTime is in whole seconds since IxvaNorApplication.lastTime,
	 * which showRequestResult("refuse") sets. For example, lastTime 20 s ago and callDelaySeconds 60
	 * gives delayTime 20, so the toast reports 40 seconds left and no request is made.
	 */
	public void requestVideoChat(){
		// 마지막 거절 후 specified time이 경과하지 않았다면 return.
		long delayTime = (System.currentTimeMillis() - IxvaNorApplication.lastTime)/1000;
		if(delayTime < IxvaNorApplication.callDelaySeconds) {
			Toast toast = Toast.makeText(context, getString(R.string.vcall_delay_msg, IxvaNorApplication.callDelaySeconds-delayTime), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
			
			return;
		}
		
		// 여성회원이 남성회원에게 신청하는 경우를 제외하면 포인트가 필요하다.
		if((!mySex.equals(peerSex) && (!mySex.equals("m") || !peerSex.equals("f")))
			|| Integer.parseInt(IxvaNorApplication.getPoint()) >= Integer.valueOf(videoPoint)) {

			// Reached when the point test above passes. That test skips the balance check only
			// when the sexes differ and the pair is not me "m" with peer "f". For me "m", peer
			// "f", balance "100" and videoPoint "30", 100 >= 30 passes; balance "20" goes to the
			// charge screen instead.
			if(requestDialog == null){
				String msg = null;
				
				if(mySex.equals(peerSex))
					msg = "상대방에게 영상채팅을 신청하시겠습니까?\n신청 후 상대방이 " +
							"영상채팅을 수락하면 시작됩니다.\n\n 최초 연결시, 연결후" +
							" 매 30초마다 "+videoPoint+"포인트가 차감됩니다.";
				else if(mySex.equals("m"))
					msg = "여성회원에게 영상채팅을 신청하시겠습니까?\n신청 후 여성회원이 " +
							"영상채팅을 수락하면 시작됩니다.\n\n 최초 연결시, 연결후" +
							" 매 30초마다 "+videoPoint+"포인트가 차감됩니다.";
				else
					msg = "남성회원에게 영상채팅을 신청하시겠습니까?\n신청 후 남성회원이 " +
							"영상채팅을 수락하면 시작됩니다.\n\n 최초 연결시, 연결후" +
							" 매 30초마다 "+videoJoinPoint+"포인트가 적립됩니다.";
				requestDialog = new ConfirmDialog(ChatContentsViewActivity2.this, getString(R.string.request_video_chat), msg,	getString(R.string.ok), getString(R.string.cancel),
						new DismissChatDialogClickListener(this), new VideoChatClickListener2(this));
				requestDialog.setOnDismissListener(new ChatDialogDismissListener5(this));
				requestDialog.setCancelable(false);
				requestDialog.show();
			}
		} else {
			// Too few points open the charge dialog, which states the price per 30 seconds, and no
			// request is made.
			Intent i = new Intent(context, DialogCharge.class);
			i.putExtra("message", "포인트가 부족하여 영상채팅을 할수 없습니다.\n 30초당 "+videoPoint+"포인트가 요구되므로, 포인트를 충전후 이용해주세요. ");
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);
		}
	}
	
	public void requestAudioChat(){
		// 마지막 거절 후 specified time이 경과하지 않았다면 return.
		long delayTime = (System.currentTimeMillis() - IxvaNorApplication.lastTime)/1000;
		if(delayTime < IxvaNorApplication.callDelaySeconds) {
			Toast toast = Toast.makeText(context, getString(R.string.vcall_delay_msg, IxvaNorApplication.callDelaySeconds-delayTime), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
			
			return;
		}
		
		// 여성회원이 남성회원에게 신청하는 경우를 제외하면 포인트가 필요하다.
		if((!mySex.equals(peerSex) && (!mySex.equals("m") || !peerSex.equals("f")))
				|| Integer.parseInt(IxvaNorApplication.getPoint()) >= Integer.valueOf(audioPoint)) {

			// Same point test as requestVideoChat, compared against audioPoint.
			if(requestDialog == null){
				String msg = null;
				
				if(mySex.equals(peerSex))
					msg = "상대방에게 음성채팅을 신청하시겠습니까?\n신청 후 상대방이 " +
							"음성채팅을 수락하면 시작됩니다.\n\n 최초 연결시, 연결후" +
							" 매 30초마다 "+audioPoint+"포인트가 차감됩니다.";
				else if(mySex.equals("m"))
					msg = "여성회원에게 음성채팅을 신청하시겠습니까?\n신청 후 여성회원이 " +
							"음성채팅을 수락하면 시작됩니다.\n\n 최초 연결시, 연결후" +
							" 매 30초마다 "+audioPoint+"포인트가 차감됩니다.";
				else
					msg = "남성회원에게 음성채팅을 신청하시겠습니까?\n신청 후 남성회원이 " +
							"음성채팅을 수락하면 시작됩니다.\n\n 최초 연결시, 연결후" +
							" 매 30초마다 "+audioJoinPoint+"포인트가 적립됩니다.";
				
				requestDialog = new ConfirmDialog(ChatContentsViewActivity2.this, getString(R.string.request_audio_chat), msg,	getString(R.string.ok), getString(R.string.cancel),
						new DismissDialogClickListener2(this), new AudioChatClickListener2(this));
				requestDialog.setOnDismissListener(new DialogDismissListener3(this));
				requestDialog.setCancelable(false);
				requestDialog.show();
			}
		} else {
			Intent i = new Intent(context, DialogCharge.class);
			i.putExtra("message", "포인트가 부족하여 음성채팅을 할수 없습니다.\n 30초당 "+audioPoint+"포인트가 요구되므로, 포인트를 충전후 이용해주세요. ");
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);
		}
	}
	
	/**
	 * Sends contents as a "text" message with talk type "no" and no nickname, unlike
	 * onClickWriteComplete, which can use "wait".
	 */
	public void sendTextMessage(String contents){
		String encoded = "";
		try {
			encoded = URLEncoder.encode(contents.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		ApiClient client = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		client.sendChatMessage(myUserId, peerUserId, "text", "no", encoded, "", new MemoSendCallback(this));
	}
	
	/**
	 * Only an exact "0" balance counts as empty; any other string opens the gift screen, whose
	 * result returns as 20010.
	 */
	void openGiftScreen() {
		if("0".equals(IxvaNorApplication.getPoint())) {
			Intent i = new Intent(context, DialogCharge.class);			
			i.putExtra("message", "선물할 포인트가 없습니다. 먼저 포인트를 충전해주세요.");
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);
		} else {
			Intent i= new Intent(context, GiftPointActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.putExtra("peerid", peerUserId);
			startActivityForResult(i, 20010);
		}
	}
	
	/**
	 * The message body is the send_gift string with the point amount filled in;
	 * PointWorkingCallback receives msgType and point along with the reply.
	 */
	private void sendGift(String msgType, String point) {

		String contents = getString(R.string.send_gift, point);
				
		ApiClient client = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		client.sendChatMessage(myUserId, peerUserId, msgType, "no", contents, "", new PointWorkingCallback(this, msgType, point));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes are checked before resultCode, so 10000, 10004, 10005 and 20010 are
		// handled whatever the result; only the camera, album and crop steps require RESULT_OK.
		if(requestCode == 10000) {
			memoAdapter.notifyDataSetChanged();
		} else if (requestCode == 10004) {
			drawChatList(lastMessageId,false);
			refreshMyPoint(true);
		} else if (requestCode == 10005) {
			refreshMyPoint(false);
		} else if (requestCode == 20010) {
			// The gift screen reports a chosen amount by returning resultCode 20010 with a "point"
			// extra; points are refreshed either way.
			if (resultCode == 20010) {
				sendGift("gift_send", data.getStringExtra("point"));
			}
			refreshMyPoint(false);
		} else if (resultCode == Activity.RESULT_OK) {
        
			File f = null;
			switch (requestCode) {
			// Camera result: the image is already at the capture path, so the code goes straight
			// on to cropping.
			case 0:
				break;
			case 1:
				// 갤러리에서 가져오는 경우. 선택한 파일의 사본을 만들어줌.
				f = findLastImageFile(data.getData());
				// A pick that the media store gives no file for is dropped, as a cancelled one is.
				if (f == null)
					return;
				// Copies the picked image to the capture path, so the crop step reads the same
				// file as it does after the camera.
				copyFile(f, new File(getCaptureUri().getPath()));
				break;
			case 2:
				// The path is read before imageFileName is renewed; read afterwards, it would
				// point at a new file that nothing has written. The renewed name is the one sent
				// to the server, and later captures use it too.
				String filePath = getCropOutputUri().getPath();
				
				imageFileName = myUserId+AlarmScheduler.formatNow("yyyyMMddHHmmss");

				ApiClient client = new ApiClient(context, getResources().getString(R.string.waitingImageUploading));
				client.sendChatPhoto(myUserId, peerUserId, imageFileName, filePath, new SendMemoResultCallback(this));
				return;
			default:
				return;
			}
			
			// Crops the captured image to 500 by 500 at a 1:1 ratio and writes it to the crop
			// output path; the result returns as request 2 for upload.
			Intent intent = new Intent("com.android.camera.action.CROP"); 
			intent.setDataAndType(getCaptureUri(), "image/*");
			
			// 그릴 영역의 가로 세로 크기.
			intent.putExtra("outputX", 500);
			intent.putExtra("outputY", 500);
			
			// 그리기 박스 가로 세로 비율.
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, getCropOutputUri());
			
			startActivityForResult(intent, 2);
		}

		return;
    }	
	
	/**
	 * ntalk is passed on to PointDeductResponseHandler; it is true after a call and false after a
	 * payment or a gift.
	 */
	public void refreshMyPoint(Boolean ntalk){
		ApiClient api = new ApiClient(this, getResources().getString(R.string.waitingloagding));
		api.getPointInfo(myUserId, new PointDeductResponseHandler(ChatContentsViewActivity2.this, ntalk));
	}

	public void blockChatRoom(String myid, String peerid){
		ApiClient api = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		api.blockChatRoom(myid, peerid, new ExitRoomCallback(this));
	}
	
	/**
	 * When clear is true, both message-id bounds reset to 0 and the adapter is emptied, so the next
	 * load starts over. Otherwise it fetches messages after the current bounds. The count argument
	 * is not used.
	 */
	void drawChatList(int count, Boolean clear){
		if(clear){
			lastMessageId = 0;
			firstMessageId = 0;
			memoAdapter.clearMessages();
			memoList.setSelection(0);
		}
		
		Log.e("채팅방 로딩 테스트", "drawChatList안에서 getChatContentsList 호출");
		ApiClient client = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		// Always asks for messages "after" the bounds. The clear flag goes both to the request and
		// to its callback.
		client.getChat(myUserId, peerUserId, "after", Integer.toString(firstMessageId), Integer.toString(lastMessageId), clear, new ChatContentsLoadCallback(this,clear));
	}
	
	/**
	 * Fetches messages "before" the current bounds for older history, with clear always false;
	 * count is not used.
	 */
	void drawBeforeChatList(int count){
		Log.e("채팅방 로딩 테스트", "drawBeforeChatList");
			ApiClient client = new ApiClient(context, getResources().getString(R.string.waitingloagding));
			client.getChat(myUserId, peerUserId, "before", Integer.toString(firstMessageId), Integer.toString(lastMessageId), false, new BeforeChatListCallback(ChatContentsViewActivity2.this));
	}
	
	final void setPeerInfo(){
		Log.e("채팅방 로딩 테스트", "setPeerInfo 안에서 getProfileInfo 호출");
		
		ApiClient client = new ApiClient(this, getResources().getString(R.string.waitingloagding));
		client.getProfileInfo(peerUserId, new ProfileInfoResponseHandler(ChatContentsViewActivity2.this));
	}

	final void loadDistance(){
		Log.e("채팅방 로딩 테스트", "setDistance 안에서 getDistanceUser 호출");
		
		ApiClient client = new ApiClient(this, getResources().getString(R.string.waitingloagding));
		client.getDistanceUser(myUserId, peerUserId, new DistanceCallback(ChatContentsViewActivity2.this));
	}

	/**
	 * Returns true only when the whole stream was written and the output closed without an
	 * IOException. A missing source fails in the FileInputStream constructor and returns false.
	 * The input is closed in finally even when writing fails.
	 */
	public static boolean copyFile(File src, File dst) {
		boolean copied = false;

	    try {
	        InputStream in = new FileInputStream(src);
	        try {
	            copied = writeStreamToFile(in, dst);
	        } finally {
	            in.close();
	        }
	    } catch (IOException e) {
	    	copied = false;
	    }

	    return copied;
	}
	
	/**
	 * Copies in 4096-byte chunks until read returns -1. The output is closed in finally, and
	 * copied becomes true only after that close succeeds.
	 */
	private static boolean writeStreamToFile(InputStream in, File dst) {
		boolean copied = false;
		 
	    try {
	        OutputStream out = new FileOutputStream(dst);
	        try {
	            byte[] buf = new byte[4096];
	            int bytesRead;
	            while ((bytesRead = in.read(buf)) >= 0) {
	                out.write(buf, 0, bytesRead);
	            }
	        } finally {
	            out.close();
	        }
	        copied = true;
	    } catch (IOException e) {
	    }

	    return copied;
	}
	
	/**
	 * Tells the peer over the socket about a new chat message, as chat_msg with type "send". The
	 * nickname is URL-encoded as UTF-8 before it goes into the JSON.
	 */
	public void sendChatMessage(final String peerId, final String myNickname, final String myId, final String insertInd){
		String encoded = "";
		try {
			encoded = URLEncoder.encode(myNickname.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		try {
			JSONObject payload = new JSONObject();
			payload.put("type", "send");
			payload.put("callnickname", encoded);
			payload.put("calluserid", myId);
			payload.put("insert_ind", insertInd);
			
			sendSocketMessage(peerId, "chat_msg", payload);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends a chat_working control message of type sendType without the call fields; onNewIntent
	 * uses it for peer_read_chat.
	 */
	public void sendWorkingResponse(final String sendType, final String peerId, final String myNickname, final String myId){
		String encoded = "";
		try {
			encoded = URLEncoder.encode(myNickname.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		try {
			JSONObject payload = new JSONObject();
			payload.put("type", sendType);
			payload.put("callnickname", encoded);
			payload.put("calluserid", myId);
			
			sendSocketMessage(peerId, "chat_working", payload);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Call control message such as busy_video_audio_chat or refuse_video_audio_chat. videosockid
	 * and callkind carry call details and are empty strings in the busy and refusal paths here.
	 */
	public void sendChatWorking(final String sendType, final String peerId, final String myNickname, final String myId, final String myVideoSockId, final String callKind){
		String encoded = "";	
		try {
			encoded = URLEncoder.encode(myNickname.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		try {
			JSONObject payload = new JSONObject();
			payload.put("type", sendType);
			payload.put("callnickname", encoded);
			payload.put("calluserid", myId);
			payload.put("videosockid", myVideoSockId);
			payload.put("callkind", callKind);
			
			sendSocketMessage(peerId, "chat_working", payload);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Delivers through socketService.notifyPeer. While socketService is null the message is only
	 * logged, and a RemoteException is printed and dropped.
	 */
	public void sendSocketMessage(final String peerId, final String type, JSONObject payload){
		Logger.log("socket", "sendMessage to :" + peerId + ",  type : " + type + "  payload : " + payload.toString());
		
		if(socketService != null){
			try {
				socketService.notifyPeer(peerId, type, payload.toString());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
		
	public void onClickSendGift(final View v) {
		openGiftScreen();
	}
	
	public void onClickAddFriend(final View v) {
		ApiClient client = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		client.addFriend(myUserId, peerUserId, new AddFriendCallback2(this));
	}
	
	public void onClickTakePhotoAction(final View v) {
		takePhoto();
	}
	
	public void onClickTakeAlbumAction(final View v) {
		pickFromAlbum();
	}
	
	/**
	 * Only the empty string is rejected; text made only of whitespace is sent.
	 */
	public void onClickWriteComplete(final View v) {
		String contents = inputEdit.getText().toString();

		if(contents.equalsIgnoreCase("")){
			Toast.makeText(context, getResources().getString(R.string.send_memo_input_content),
					Toast.LENGTH_SHORT).show();
		} else{
			// The button is disabled before the request, so repeat taps do not send the text
			// again.
			writeButton.setEnabled(false);
			
			String encoded = "";
			try {
				encoded = URLEncoder.encode(contents.toString(), "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
			// Talk type "wait" applies only to a male sender with a female peer; every other pair
			// sends "no". The raw contents go to SendChatCallback2 and the encoded contents to the
			// server.
			String talkType = "no";
			
			if (mySex.equals("m")
					&& peerSex.equals("f")) {
				talkType = "wait";
			}
			
			ApiClient client = new ApiClient(context, getResources().getString(R.string.waitingloagding));
			client.sendChatMessage(myUserId, peerUserId, "text", talkType, encoded, peerNickname, new SendChatCallback2(this, contents));
		}
	}
	
	public void onClickChatRoomOut(View v) {
		finish();
	}
	
	public void onClickReportUser(View v) {
		Intent intent = new Intent(context, ReportUserActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("peerid", peerUserId);
		startActivity(intent);
	}
	
	public void onClickUserBlock(View v) {
		AlertDialog.Builder dlg = new AlertDialog.Builder(context,
				AlertDialog.THEME_HOLO_LIGHT);
		dlg.setTitle(getResources().getString(R.string.block_user)); // 메시지창의 타이틀을 설정한다.
		dlg.setMessage(getResources().getString(R.string.ask_block_user)); // 메시지창의 메시지를 설정한다.
		dlg.setPositiveButton(getResources().getString(R.string.ok),
				new BlockUserClickListener2(this));

		dlg.setNegativeButton(getResources().getString(R.string.cancel),
				new EmptyDialogClickListener(this)); // 부정 버튼을 설정하고 리스너를 등록한다.
		dlg.show();
	}
	
	/**
	 * Male users at level "1" go to the premium purchase and other male users to the point
	 * purchase; both return as 10005 to refresh points. Any other sex opens MypageActivity without
	 * waiting for a result.
	 */
	public void onClickCharge(View v) {
		if("m".equals(mySex)) {
			if("1".equals(IxvaNorApplication.getLevel())) {
				Intent iPay = new Intent(this, PayInAppActivity.class);
				iPay.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				iPay.putExtra("type", "board");
				iPay.putExtra("itemid", "premium");
				iPay.putExtra("peerid", "");	
				startActivityForResult(iPay, 10005);
			} else {
				Intent iPay = new Intent(context, PayInAppActivity.class);
				iPay.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				iPay.putExtra("type", "pay");
				iPay.putExtra("itemid", "point");
				startActivityForResult(iPay, 10005);
			}
		} else {
			Intent i = new Intent(ChatContentsViewActivity2.this, MypageActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);
		}
	}
	
	/**
	 * A fresh timestamped imageFileName is made each time the menu opens, before the camera or
	 * gallery path uses it. The item order matters because ChatMenuClickListener receives the
	 * index of the tapped item.
	 */
	public void onClickSendExtra(View v) {
		
		String[] items = { getString(R.string.gallery), getString(R.string.camera), getString(R.string.request_audio_chat), getString(R.string.request_video_chat), getString(R.string.send_gift_jewel) };

		imageFileName = myUserId + AlarmScheduler.formatNow("yyyyMMddHHmmss");
		
		new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT ).setItems(items, new ChatMenuClickListener(this)).show();
	}
	
	public void onClickRequestAudioChat(View v) {
		requestAudioChat();
	}
	
	public void onClickRequestVideoChat(View v) {
		requestVideoChat();
	}
	
	private void loadChatPrices() {
		ApiClient client = new ApiClient(this, getResources().getString(R.string.waitingloagding));
		client.getPointSetting(new PriceCallback(this));
	}
	
	/**
	 * Only a female user chatting with a male peer asks for per-chat point info; any other pair
	 * hides ll_PointInfoForChat.
	 */
	final void updatePointInfo() {
		Log.e("mMySex", mySex);
		Log.e("mPeerSex", peerSex);
		if (mySex.equals("f") && peerSex.equals("m")) // 내가 여성일 때만 필요
		{
			ApiClient client = new ApiClient(this, getResources().getString(R.string.waitingloagding));
			client.getPointInfoForChat(myUserId, peerUserId, new PointInfoCallback(this));
		} else {
			((LinearLayout) findViewById(R.id.ll_PointInfoForChat)).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same female-with-male condition as updatePointInfo; other pairs make no request.
	 */
	final void payChat() {
		// 상대방이 남자인 경우에만 필요
		if(mySex.equals("f") && peerSex.equals("m")) {
			ApiClient client = new ApiClient(this, getResources().getString(R.string.waitingloagding));
			client.payChat(myUserId, peerUserId, myNickname, peerNickname, "f", new ChatRefreshCallback(this));
		}
	}

    @Override
    protected void onNewIntent(Intent intent) {
    	// Sent to the current peer before any switch below, so the read notice goes to the room
    	// that was on screen.
    	sendWorkingResponse("peer_read_chat", peerUserId, myNickname, myUserId);
    	
		String newMyId = "";
		String newMyNickname = "";
		String newPeerId = "";
		String newPeerNickname = "";

		Bundle extras = intent.getExtras();

		if(extras != null){
			newMyId = extras.getString("myuserid");
			newMyNickname = extras.getString("mynickname");
			newPeerId = extras.getString("calluserid");
			newPeerNickname = extras.getString("callnickname");
		}
		
		TextView title = (TextView) findViewById(R.id.tv_Name);
		title.setText(newPeerNickname);
		
		// Same peer: only newer messages are fetched. Different peer: the ids and nicknames are
		// replaced, and the list is cleared and reloaded from 0. The title shows the new nickname
		// in both cases.
		if(peerUserId.equals(newPeerId)){
			Logger.log("push", "drawChatList 1");
			drawChatList(lastMessageId, false);
		}
		else{		
			Logger.log("push", "drawChatList 2");
			myUserId = newMyId;
			peerUserId = newPeerId;
			myNickname = newMyNickname;
			peerNickname = newPeerNickname;
			
			drawChatList(lastMessageId, true);
		}
		
		// Updated after the switch, so it names the room now on screen.
		prefs.putStringInMode("PREF_CHAT_ROOM_NAME", myUserId + "_" + peerUserId, Context.MODE_MULTI_PROCESS);
		Logger.log("push", "onNewIntent  "+myUserId + "_" + peerUserId);
		
		super.onNewIntent(intent);
	}

	@Override
	protected void onCreate(Bundle b) {
		Log.e("viewSettingLog", "onCreate시작");

		super.onCreate(b);
		// A screen made again while the camera is open keeps the name the camera writes to.
		if (b != null)
			imageFileName = b.getString("imageFileName");
		
    	// 테스트/릴리즈에서 각각 다르게 작동되도록....
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && !DebugFlags.DEBUG_MODE)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		// A missing member id, auth key or nickname shows an error whose OK button runs
		// FinishOnClickListener; the setup below still continues.
		if ("".equals(IxvaNorApplication.getMemberId()) || "".equals(IxvaNorApplication.getAuthKey()) || "".equals(IxvaNorApplication.getNickname())) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
			alertDialog.setPositiveButton(getResources().getString(R.string.ok), new FinishOnClickListener(this));
			alertDialog.setTitle(getString(R.string.certify_error));
			alertDialog.setMessage(getString(R.string.certify_error_msg));
			alertDialog.show();
		}

		super.onResume();

		// context and prefs are set here, so anything that uses them has to run after this point
		// in onCreate.
		context = this;
		prefs = new PrefManager(context);

		// 1. 일단 푸시로 받은 경우
		Bundle extras = getIntent().getExtras();

		// Launches from a notification carry the peer as calluserid and callnickname; other
		// launches use peeruserid, peernickname and mylocation.
		Boolean isNoti = extras.getBoolean("isnoti", false);

		if(true == isNoti) {
			myUserId = extras.getString("myuserid");
			myNickname = extras.getString("mynickname");
			peerNickname = extras.getString("callnickname");
			peerUserId = extras.getString("calluserid");
		} else {
			myUserId = getIntent().getStringExtra("myuserid");
			peerUserId = getIntent().getStringExtra("peeruserid");

			myNickname = getIntent().getStringExtra("mynickname");
			peerNickname = getIntent().getStringExtra("peernickname");
			myLocation = getIntent().getStringExtra("mylocation");
		}

		// Marks this room as open across processes; finish sets it back to "_".
		prefs.putStringInMode("PREF_CHAT_ROOM_NAME", myUserId + "_" + peerUserId, Context.MODE_MULTI_PROCESS);
		Logger.log("room", myUserId + "_" + peerUserId);

		initialized = true;
		
		setContentView(R.layout.activity_chat_contents);
		
		// A full-screen detector overlay reports when the keyboard shows or hides; on show,
		// ScrollToBottomCallback runs.
		SoftKeyboardDectectorView softKeyboardDecector = 
				new SoftKeyboardDectectorView(this);
		addContentView(softKeyboardDecector, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		softKeyboardDecector.setOnShownKeyboard(new ScrollToBottomCallback(this));
		softKeyboardDecector.setOnHiddenKeyboard(new NoOpCallback(this));

		
		myUserId = getIntent().getStringExtra("myuserid");
		mySex = IxvaNorApplication.getSex();

		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		
		inputEdit = (EditText)findViewById(R.id.edit_intput_content);
		writeButton = (Button)findViewById(R.id.btn_write_complete);

		TextView title = (TextView) findViewById(R.id.tv_Name);
		title.setText(peerNickname);
		
		if("f".equals(mySex)){
			isFemale = true;
		}
		
		giftAnimationLayout = (RelativeLayout) findViewById(R.id.gift_animation_layout);
		giftAnimationImage = (ImageView) findViewById(R.id.gift_animation_img);

		SharedPreferences pref = getSharedPreferences("setting", Activity.MODE_MULTI_PROCESS);		
		String enterKey = pref.getString("enter", "0");
		
		// An "enter" setting of "0", the default, only adds the no-suggestions flag; any other
		// value lets SendEditorActionListener handle the editor action.
		if(enterKey.equals("0")){
			inputEdit.setRawInputType(inputEdit.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		}else{
			// 엔터키를 전송키로 사용
			inputEdit.setRawInputType(inputEdit.getInputType() | 5);
			inputEdit.setOnEditorActionListener(new SendEditorActionListener(this));
		}

		memoList = (ListView) findViewById(R.id.memo_list);
		memoList.setDividerHeight(0);
		memoList.setBackgroundColor(Color.parseColor("#F0F0F0"));
		
		registerForContextMenu(memoList);
		
		memoAdapter = new ChatContentsAdapter((Activity) context, "", new PhotoClickListener2(this));
		memoList.setAdapter(memoAdapter);

		memoList.setOnScrollListener(new ChatScrollListener(this));

		memoList.setOnItemLongClickListener(new ItemLongClickListener(this));
		inputEdit.addTextChangedListener(new InputTextWatcher(this));

		// broadcast update
		IntentFilter filter = new IntentFilter();
		// Actions the receiver handles: call requests and replies, read notices, point updates,
		// refusals, lack of points and room unlinking.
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

		// From Android 13 a runtime receiver must say whether it is exported;
		// RECEIVER_NOT_EXPORTED limits delivery to this app's own broadcasts, as the app's signature
		// permission does before Android 13. It is unregistered
		// in onDestroy, so each registration here is matched by one unregister.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(requestReceiver, new IntentFilter(filter), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(requestReceiver, new IntentFilter(filter), IxvaNorApplication.BROADCAST_PERMISSION, null);
		}

		// Further setup runs through ChatInitHandler 100 ms after this message is posted.
		ChatInitHandler handler = new ChatInitHandler(this);
		handler.sendEmptyMessageDelayed(0, 100);
		
		Log.e("viewSettingLog", "onCreate끝");
	}
}

/*
 * Runs a one-to-one chat room between myUserId and peerUserId. onCreate reads both users from the
 * launching intent, records the room name in shared preferences, builds the message list and
 * registers a broadcast receiver. onNewIntent refreshes the same room or switches to another.
 * Messages are fetched through ApiClient.getChat, using firstMessageId and lastMessageId as the
 * window, and each result goes to a callback object built with this activity. Text, photo and gift
 * sends, charging and call requests branch on the myGender/peerGender pair and on the point
 * balance held by IxvaNorApplication. Audio and video calls open VideoChatActivity, and
 * onActivityResult dispatches each result by its request code.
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
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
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
import java.io.FileOutputStream;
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

/**
 * Helper listeners, handlers and callbacks are each constructed with this activity as their
 * argument. Many fields are package-private, and a few are public.
 */
public class ChatContentsViewActivity extends Activity {

	/**
	 * Sent URL-encoded as the comment text of every call notification and chat notice that this
	 * activity sends.
	 */
	String myNickname = "";
	String peerNickname = "";
	private ClipboardManager clipboardManager;

	ListView memoList;
	EditText inputEditText;
	/**
	 * Created in onCreate. refreshMessages(…, true) clears it before it loads a room from the
	 * start.
	 */
	ChatContentsAdapter chatAdapter;
	Button sendButton;
	Context context;

	/**
	 * Defaults to "m" but is replaced in onCreate by IxvaNorApplication.getSex(). Every gender
	 * check in this class compares against "m" or "f".
	 */
	String myGender = "m";
	/**
	 * Starts empty. While it is empty, every check that needs the peer to be "m" or "f" fails, and
	 * same-gender checks match only if myGender is also empty.
	 */
	String peerGender = "";

	/**
	 * The value "admin" hides the profile, quick, point and send views in onCreate and skips the
	 * point-info request.
	 */
	public String peerUserId = "";
	String myUserId = "";
	String peerProfileImageUrl = "";
	String peerAge = "";

	private String myLocation = "";

	String peerLikeInfo = "";

	/**
	 * The six prices are kept as strings and parsed with Integer.valueOf only when they are
	 * compared against the balance. With the default "0", the balance check passes for any balance
	 * that is zero or more.
	 */
	String audioRequiredPoints = "0";
	String audioEarnedPoints = "0";
	String videoRequiredPoints = "0";
	String videoEarnedPoints = "0";
	String chatRequiredPoints = "0";
	String chatEarnedPoints = "0";

	/**
	 * This is the upper end of the message window, and firstMessageId below is the lower end. Both
	 * are sent to getChat as decimal strings. refreshMessages with clear set puts both back to 0.
	 */
	int lastMessageId = 0;
	int firstMessageId = 0;

	/**
	 * Set to myUserId followed by a fourteen-digit timestamp. It names the camera output file, the
	 * PNG copy and the uploaded photo. onSaveInstanceState keeps it so that a recreated screen can
	 * still find the camera output.
	 */
	private String imageFileName = "";
	private String imagePath = "";
	/**
	 * Set to true in onCreate only when myGender is "f".
	 */
	private Boolean isFemaleUser = false;
	/**
	 * Both flags are reset to false in onCreate. When either one is true, sending text or opening
	 * the extra menu shows a toast and closes the room instead.
	 */
	public boolean peerDeletedRoom;
	public boolean peerBlocked;

	PushProc socketService = null;

	Boolean canLoadOlder = false;
	/**
	 * Holds the balance that was read when an incoming ("receive") call screen was opened.
	 */
	String pointBeforeCall = "";

	/**
	 * Groups thousands. For example, 12345 formats as "12,345" and 0 formats as "0".
	 */
	DecimalFormat pointFormat = new DecimalFormat("#,##0");

	ServiceConnection chatServiceConnection = new ChatServiceConnection(this);

	/**
	 * When this is true at onDestroy, a RoomDeletedHandler message is posted with a 500 ms delay.
	 */
	boolean roomUnlinked = false;

	/**
	 * Registered in onCreate for five actions under a permission, and unregistered in onDestroy.
	 */
	private BroadcastReceiver chatReceiver = new ChatBroadcastReceiver(this);

	/**
	 * One listener is shared by all five quick buttons, which are wired only for male users.
	 */
	View.OnClickListener quickButtonClickListener = new QuickButtonClickListener(this);

	Handler uiHandler = new ChatMessageHandler(this);

	/**
	 * Stores PREF_CHAT_ROOM_NAME in multi-process mode. The value is "myUserId_peerUserId" while
	 * the room is open, and finish writes "_".
	 */
	private PrefManager chatRoomPrefs;
	private boolean chatChatRoomOpened = false;

	private RelativeLayout giftAnimationLayout;
	private ImageView giftAnimationImage;

	/**
	 * Set in onCreate and cleared at the start of finish, so getInstance returns null before the
	 * first create and after finish.
	 */
	private static ChatContentsViewActivity currentInstance;

	public static ChatContentsViewActivity getInstance() {
		return currentInstance;
	}

	/**
	 * 이전 메시지 조회
	 */
	void loadPreviousMessages(int startFrom) {
		// Asks for messages "before" the current window. The bounds come from firstMessageId and
		// lastMessageId, not from startFrom.
		ApiClient apiClient = new ApiClient(context, (getResources().getString(R.string.waitingloagding)));
		apiClient.getChat(myUserId, peerUserId, "before", Integer.toString(firstMessageId), Integer.toString(lastMessageId), false, new PreviousMessagesCallback(this));
	}

	/**
	 * With clear set, firstMessageId and lastMessageId go back to 0 before the request so the
	 * "after" query starts from the beginning of the room.
	 */
	void refreshMessages(int startFrom, Boolean clear) {
		if (clear) {
			firstMessageId = 0;
			lastMessageId = 0;
			// The adapter is emptied and the list scrolled to the top before the request goes out,
			// so rows from the previous room are gone while the reply is pending.
			chatAdapter.clearMessages();
			memoList.setSelection(0);
		}

		ApiClient apiClient = new ApiClient(context, (getResources().getString(R.string.waitingloagding) + "3"));
		// The clear flag is passed both to getChat and to the callback.
		apiClient.getChat(myUserId, peerUserId, "after", Integer.toString(firstMessageId), Integer.toString(lastMessageId), clear, new ChatListRefreshCallback(this, clear));
	}

	//새로고침 로딩
	final void loadNewMessages(int startFrom, boolean isAdd, boolean markRead) {

		ApiClient apiClient = new ApiClient(context, (getResources().getString(R.string.waitingloagding) + "3"));
		// Uses the same "after" query as refreshMessages but never clears. isAdd goes to getChat,
		// and markRead goes to NewMessagesCallback.
		apiClient.getChat(myUserId, peerUserId, "after", Integer.toString(firstMessageId), Integer.toString(lastMessageId), isAdd, new NewMessagesCallback(this, markRead));
	}

	/**
	 * 선물 전송 메시지를 보낸다.
	 */
	private void sendGiftNotice(String kind, String point) {

		ApiClient apiClient = new ApiClient(context, (getResources().getString(R.string.waitingloagding)));
		// The message type is the kind passed in, and accept is "no". The body is
		// R.string.send_gift formatted with the point string. Unlike the text paths, this body is
		// not URL-encoded.
		apiClient.sendChatMessage(myUserId, peerUserId, kind, "no", getString(R.string.send_gift, point), "", new PointWorkingResponseHandler(this));
	}

	/**
	 * 프로필 정보 조회
	 */
	private void loadPeerProfile() {
		ApiClient apiClient = new ApiClient(this, (getResources().getString(R.string.waitingloagding) + "1"));
		apiClient.getProfileInfo(peerUserId, new ChatContentsAgeCallback(this));
	}

	/**
	 * 포인트 정보 표시용
	 */
	final void loadPointInfo() {

		// Only a female user talking to a male, non-admin peer requests point info. Every other
		// pairing hides the point-info bar instead.
		if (myGender.equals("f") && peerGender.equals("m") == true && peerUserId.equals("admin") == false) {
			ApiClient apiClient = new ApiClient(this, (getResources().getString(R.string.waitingloagding)));
			apiClient.getPointInfoForChat(myUserId, peerUserId, new ChatContentsPointCallback(this));
		} else {

			( (LinearLayout) findViewById(R.id.ll_PointInfoForChat) ).setVisibility(View.GONE);

		}

	}

	/**
	 * 결제처리
	 */
	final void payChat() {
		// Only the female-to-male pairing charges. Any other pairing makes no request at all.
		if (myGender.equals("f") && peerGender.equals("m")) {
			ApiClient apiClient = new ApiClient(this, (getResources().getString(R.string.waitingloagding)));
			apiClient.payChat(myUserId, peerUserId, myNickname, peerNickname, "f", new ChatContentsViewResponseHandler(this));
		}
	}

	/**
	 * 포인트 설정 정보를 조회 한다.
	 */
	private void loadChatPrices() {
		ApiClient apiClient = new ApiClient(this, (getResources().getString(R.string.waitingloagding)));
		// Called from every onResume, so the prices are fetched again each time the room returns
		// to the foreground.
		apiClient.getPointSetting(new ChatPriceResponseHandler(this));
	}

	/**
	 * 채팅을 위한 정보를 조회 한다.
	 */
	final void loadDistance() {
		ApiClient apiClient = new ApiClient(this, (getResources().getString(R.string.waitingloagding) + "2"));
		apiClient.getDistanceUser(myUserId, peerUserId, new DistanceCallback2(this));
	}

	private String saveBitmapToFile(Bitmap bitmap) {
		// Writes a PNG into ".ixvanor/image/" under external storage, named by imageFileName. A
		// bitmap that is null or can't be written gives "", no picture.
		String pathName = Environment.getExternalStorageDirectory().getPath() + "/.ixvanor/image/";
		String tmpFileName = "";
		try {

			tmpFileName = pathName + imageFileName + ".png";
			File f = new File(tmpFileName);
			// Creates the ".ixvanor/image" folders when they are missing. If the write still
			// fails, FileOutputStream throws and the method returns "".
			f.getParentFile().mkdirs();

			FileOutputStream fos = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, fos);
			fos.close();

		} catch (Exception e) {
			tmpFileName = "";
		}

		return tmpFileName;
	}

	/**
	 * 임시 파일을 조회 한다.
	 *
	 * @return 임시 파일 URI
	 */
	private Uri getTempImageUri() {
		// Builds the path from AlarmScheduler.getImagePath with no extension. Request code 2 reads
		// from this path.
		String pathName = AlarmScheduler.getImagePath(getApplicationContext(), imageFileName);
		File file = new File(pathName);
		return Uri.fromFile(file);
	}

	final Uri getTempJpgUri() {
		String pathName = AlarmScheduler.getImagePath(getApplicationContext(), imageFileName);
		// Returns the same base path with ".jpg" added. The camera writes here, and case 0 of
		// onActivityResult reads the same name back.
		File file = new File(pathName + ".jpg");
		return Uri.fromFile(file);
	}

	/**
	 * 카메라를 호출하여 사진을 촬영한다.
	 */
	final void openCamera() {

		// A male user with a female peer does not open the camera directly. Point settings are
		// fetched first, and PhotoCaptureResponseHandler takes over. Every other pairing starts
		// the camera at once with request code 0.
		if (myGender.equals("m") && peerGender.equals("f") == true) {

			ApiClient apiClient = new ApiClient(context, getString(R.string.waitingloagding));
			apiClient.getPointSetting(new PhotoCaptureResponseHandler(this));
		} else {
			// 이미지
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempJpgUri());
			startActivityForResult(intent, 0);
		}

	}

	/**
	 * 갤러리를 호출하여 이미지를 선택한다.
	 */
	final void openGallery() {

		// Uses the same gate as openCamera. Without the gate, the picker returns under request
		// code 1.
		if (myGender.equals("m") && peerGender.equals("f") == true) {

			ApiClient apiClient = new ApiClient(context, getString(R.string.waitingloagding));
			apiClient.getPointSetting(new PhotoPickResponseHandler(this));

		} else {
			// 이미지
			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * 보유 포인트 정보를 조회 한다.
	 *
	 * @param isFinish 완료 후 처리 여부 플래그
	 */
	public void refreshMyPoint(Boolean isFinish) {
		ApiClient apiClient = new ApiClient(this, (getResources().getString(R.string.waitingloagding)));
		// The isFinish flag is handed to PointUseCallback. onActivityResult passes true after a
		// call and false after charging or gifting.
		apiClient.getPointInfo(myUserId, new PointUseCallback(this, isFinish));
	}

	/**
	 * Only "refuse" resets IxvaNorApplication.lastTime, which restarts the wait that
	 * requestAudioChat and requestVideoChat enforce before another request.
	 */
	public void handleCallResponse(String message) {
		// Recognises four replies. Any other string does nothing.
		if (message.equals("refuse")) {
			Toast t = Toast.makeText(this, this.getString(R.string.videocall_cancel), Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			t.show();
			IxvaNorApplication.lastTime = System.currentTimeMillis();
		} else if (message.equals("notenough")) {
			Toast t = Toast.makeText(this, "\ub0a8\uc131\ud68c\uc6d0\uc758 \ud3ec\uc778\ud2b8 \ubd80\uc871\uc73c\ub85c \ucde8\uc18c\ub418\uc5c8\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			t.show();
		} else if (message.equals("busy")) {
			Toast t = Toast.makeText(this, this.getString(R.string.videocall_busy), Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			t.show();
		} else if (message.equals("not_ready")) {
			// The dialog is kept in messageDialog, and both of its listeners are built with this
			// activity.
			messageDialog = new NoticeDialog(this, this.getString(R.string.alert), this.getString(R.string.videocall_not_ready), new ChatPanelDismissClickListener(this), new ChatPanelDismissAltClickListener(this));
			messageDialog.show();
		}
	}

	NoticeDialog messageDialog;

	/**
	 * An empty peerVideoSockId sends no socket id in the intent. Instead, the static
	 * VideoChatActivity.peerReadyListener is set to an AudioResponseCallback for this kind.
	 */
	public void startAudioCallActivity(String peerVideoSockId, String kind) {
		Intent intent = new Intent(context, VideoChatActivity.class);

		intent.putExtra("mode", "audio");
		intent.putExtra("peerid", peerUserId);
		intent.putExtra("peernickname", peerNickname);
		intent.putExtra("kind", kind);

		if ("".equals(peerVideoSockId)) {
			VideoChatActivity.peerReadyListener = new AudioResponseCallback(ChatContentsViewActivity.this, kind);
		} else {
			intent.putExtra("peer_video_sock_id", peerVideoSockId);
		}

		// For an incoming call the current point balance is kept in pointBeforeCall when the call
		// screen opens.
		if ("receive".equals(kind)) {
			pointBeforeCall = IxvaNorApplication.getPoint();
		}

		// With CLEAR_TOP and SINGLE_TOP, a VideoChatActivity already running in the task receives
		// the intent instead of a new copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 10004 makes onActivityResult reload new messages and call
		// refreshMyPoint(true).
		startActivityForResult(intent, 10004);
	}


	/**
	 * Works like startAudioCallActivity in video mode. peerSockId and peerId reach only the
	 * VideoMessageCallback, while the intent's "peerid" is still this room's peerUserId.
	 */
	public void startVideoCallWithPeer(String peerVideoSockId, String kind, String peerSockId, String peerId) {
		Intent intent = new Intent(context, VideoChatActivity.class);

		intent.putExtra("mode", "video");
		intent.putExtra("peerid", peerUserId);
		intent.putExtra("peernickname", peerNickname);
		intent.putExtra("kind", kind);

		if ("".equals(peerVideoSockId)) {
			VideoChatActivity.peerReadyListener = new VideoMessageCallback(ChatContentsViewActivity.this, peerId, kind, peerSockId);
		} else {
			intent.putExtra("peer_video_sock_id", peerVideoSockId);
		}

		if ("receive".equals(kind)) {
			pointBeforeCall = IxvaNorApplication.getPoint();
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, 10004);
	}


	/**
	 * Has three outcomes. It answers busy when VideoChatActivity is on top, refuses when the
	 * "video" setting is "0", and otherwise asks through DialogVideoConfirm under request code 10,
	 * which case 10 of onActivityResult handles.
	 */
	public void showIncomingVideoRequest(String peerId, String peerSockId, String peerNickName, String age, String sex, String imageUrl) {
		// 최신 메시지를 다시 받아옴
		refreshMessages(lastMessageId, false);

		// 음성/영상 통화 작동중인 경우 무조건 거절한다.
		if (AlarmScheduler.isTopActivity(getApplicationContext(), 0, VideoChatActivity.class)) {
			// The busy notice is addressed to this room's peerUserId, not to the peerId argument.
			sendEncodedMessage("busy_video_audio_chat", peerUserId, myNickname, myUserId, "", "");

		} else {
			// 설정을 참고한다.
			SharedPreferences setting = getSharedPreferences("setting", MODE_MULTI_PROCESS);

			// The default "1" means that a missing setting counts as accepting video requests.
			if (setting.getString("video", "1").equals("0")) {
				sendEncodedMessage("refuse_video_audio_chat", peerUserId, myNickname, myUserId, "", "");
				sendTextMessage(getString(R.string.reject_video_chat));
			} else {
				// 물어본다.
				Intent intent = new Intent(ChatContentsViewActivity.this, DialogVideoConfirm.class);

				intent.putExtra("peer_id", peerId);
				intent.putExtra("id", peerSockId);
				intent.putExtra("nicname", peerNickName);
				intent.putExtra("age", age);
				intent.putExtra("sex", sex);
				intent.putExtra("imgurl", imageUrl);

				startActivityForResult(intent, 10);
			}
		}
	}


	/**
	 * Each ask, show and request method opens a dialog only while this field is null. None of the
	 * methods here set it back to null.
	 */
	ConfirmDialog requestDialog = null;

	public void showAudioChatRequest() {
		// 최신 메시지를 다시 받아옴
		refreshMessages(lastMessageId, false);

		// 음성/영상 통화 작동중인 경우 무조건 거절한다.
		if (AlarmScheduler.isTopActivity(getApplicationContext(), 0, VideoChatActivity.class)) {
			sendEncodedMessage("busy_video_audio_chat", peerUserId, myNickname, myUserId, "", "");

		} else {
			// 물어본다.
			if (requestDialog == null) {
				String textvalue = "";
				// The body depends on the pairing. There is one fixed text for the same gender,
				// one for a male receiver and one for a female receiver. The same-gender and
				// female texts append audioEarnedPoints.
				if (myGender.equals(peerGender)) {
					textvalue = "\uc0c1\ub300\ubc29\uc774 \uc74c\uc131\ucc44\ud305\uc744 \uc2e0\uccad\ud558\uc168\uc2b5\ub2c8\ub2e4\n\uc218\ub77d\ud6c4 \uc0c1\ub300\ubc29\uacfc \uc74c\uc131\ucc44\ud305\uc744 \ud558\uc2e4\uc218 \uc788\uc2b5\ub2c8\ub2e4.\n\n \ucd5c\ucd08 \uc5f0\uacb0\uc2dc, \uc5f0\uacb0\ud6c4 \ub9e4 30\ucd08\ub9c8\ub2e4 "
							+ audioEarnedPoints + "\ud3ec\uc778\ud2b8\uac00 \uc801\ub9bd\ub429\ub2c8\ub2e4.";
				} else {
					if (myGender.equals("m")) {
						textvalue = "\uc5ec\uc131\ud68c\uc6d0\uc774 \uc74c\uc131\ucc44\ud305\uc744 \uc2e0\uccad\ud558\uc168\uc2b5\ub2c8\ub2e4\n\uc218\ub77d\ud6c4 \uc5ec\uc131\ud68c\uc6d0\uacfc \uc74c\uc131\ucc44\ud305\uc744 \ud558\uc2e4\uc218 \uc788\uc2b5\ub2c8\ub2e4.";

					} else {
						textvalue = "\ub0a8\uc131\ud68c\uc6d0\uc774 \uc74c\uc131\ucc44\ud305\uc744 \uc2e0\uccad\ud558\uc168\uc2b5\ub2c8\ub2e4\n\uc218\ub77d\ud6c4 \ub0a8\uc131\ud68c\uc6d0\uacfc \uc74c\uc131\ucc44\ud305\uc744 \ud558\uc2e4\uc218 \uc788\uc2b5\ub2c8\ub2e4.\n\n \ucd5c\ucd08 \uc5f0\uacb0\uc2dc, \uc5f0\uacb0\ud6c4 \ub9e4 30\ucd08\ub9c8\ub2e4 "
								+ audioEarnedPoints + "\ud3ec\uc778\ud2b8\uac00 \uc801\ub9bd\ub429\ub2c8\ub2e4.";
					}
				}

				requestDialog = new ConfirmDialog(ChatContentsViewActivity.this, getString(R.string.requested_audio_chat), textvalue, getString(R.string.accept), getString(R.string.reject), new RejectAudioClickListener(this), new AcceptAudioClickListener(this));
				requestDialog.setOnDismissListener(new DialogDismissListener(this));
				// A dialog that is not cancelable ignores the back key and outside touches, so
				// only its two buttons close it.
				requestDialog.setCancelable(false);
				requestDialog.show();
			}

		}
	}


	public void sendTextMessage(String textString) {
		String comment = "";
		try {
			// The text is URL-encoded as UTF-8. If encoding throws, comment stays "" and an empty
			// text is sent.
			comment = URLEncoder.encode(textString.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiClient apiClient = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		apiClient.sendChatMessage(myUserId, peerUserId, "text", "no", comment, "", new SendChatCallback(this));

	}


	public void startVideoCallActivity(String peerVideoSockId, String kind) {
		Intent intent = new Intent(context, VideoChatActivity.class);

		intent.putExtra("mode", "video");
		intent.putExtra("peerid", peerUserId);
		intent.putExtra("peernickname", peerNickname);
		intent.putExtra("kind", kind);

		if ("".equals(peerVideoSockId)) {
			// Works like startAudioCallActivity, but in video mode with a VideoResponseCallback.
			VideoChatActivity.peerReadyListener = new VideoResponseCallback(ChatContentsViewActivity.this, kind);
		} else {
			intent.putExtra("peer_video_sock_id", peerVideoSockId);
		}

		if ("receive".equals(kind)) {
			pointBeforeCall = IxvaNorApplication.getPoint();
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, 10004);
	}


	public void sendChatContents(String peerId, String nickname, String userId, String insertInd) {
		String comment = "";
		try {
			// The nickname argument is what gets encoded and sent as the comment. peerId is the
			// recipient, and the notification type is fixed.
			comment = URLEncoder.encode(nickname.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiClient apiClient = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		apiClient.sendCallNotification("send_chat_contents", comment, userId, "", "", peerId, new ResultFailAlertCallback(this));

	}


	/**
	 * type names the notification, such as "busy_video_audio_chat" or "refuse_video_audio_chat".
	 * videoSockId and callKind are passed through unchanged, and the callback is
	 * ChatFailAlertCallback.
	 */
	public void sendEncodedMessage(String type, String peerId, String nickname, String userId, String videoSockId, String callKind) {
		String comment = "";
		try {
			comment = URLEncoder.encode(nickname.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiClient apiClient = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		apiClient.sendCallNotification(type, comment, userId, videoSockId, callKind, peerId, new ChatFailAlertCallback(this));


	}


	/**
	 * Reloads new messages first, then either answers busy or asks the user with a non-cancelable
	 * accept/reject dialog.
	 */
	public void askVideoChat() {
		refreshMessages(lastMessageId, false);
		if (AlarmScheduler.isTopActivity(getApplicationContext(), 0, VideoChatActivity.class)) {
			sendEncodedMessage("busy_video_audio_chat", peerUserId, myNickname, myUserId, "", "");

		} else {
			// 물어본다.
			if (requestDialog == null) {
				requestDialog = new ConfirmDialog(ChatContentsViewActivity.this, getString(R.string.ask_request_video_chat), getString(R.string.ask_requested_videochat_msg), getString(R.string.accept), getString(R.string.reject), new RejectVideoClickListener(this), new ChatVideoSendClickListener(this));
				requestDialog.setOnDismissListener(new ChatDialogDismissListener7(this));
				requestDialog.setCancelable(false);
				requestDialog.show();
			}
		}
	}


	public void blockChatRoom(String userId, String peerUserId) {
		ApiClient apiClient = new ApiClient(context, (getResources().getString(R.string.waitingloagding)));
		// The peerUserId parameter shadows the field, so the caller chooses which room is blocked.
		apiClient.blockChatRoom(userId, peerUserId, new FinishOnSuccessCallback(this));

	}


	/**
	 * This is sendEncodedMessage with empty socket id and call kind and a different failure
	 * callback. onNewIntent uses it for "peer_read_chat".
	 */
	public void sendEncodedChat(String type, String peerId, String nickname, String userId) {
		String comment = "";
		try {
			comment = URLEncoder.encode(nickname.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiClient apiClient = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		apiClient.sendCallNotification(type, comment, userId, "", "", peerId, new MemoFailAlertCallback(this));

	}


	/**
	 * Has the same busy check as askVideoChat, but the dialog uses the ok/cancel labels and the
	 * audio listeners.
	 */
	public void askAudioChat() {
		refreshMessages(lastMessageId, false);
		if (AlarmScheduler.isTopActivity(getApplicationContext(), 0, VideoChatActivity.class)) {
			sendEncodedMessage("busy_video_audio_chat", peerUserId, myNickname, myUserId, "", "");

		} else {
			// 물어본다.
			if (requestDialog == null) {
				requestDialog = new ConfirmDialog(ChatContentsViewActivity.this, getString(R.string.ask_request_audio_chat), getString(R.string.ask_requested_audiochat_msg), getString(R.string.ok), getString(R.string.cancel), new RejectAudioClickListener2(this), new ChatAudioSendClickListener(this));
				requestDialog.setOnDismissListener(new ChatDialogCloseListener(this));
				requestDialog.setCancelable(false);
				requestDialog.show();
			}
		}
	}



	/**
	 * Has three steps: the resend cooldown, then the balance check, then the confirm dialog. The
	 * balance check applies to the same gender or to male-to-female. A female user calling a male
	 * skips it.
	 */
	public void requestAudioChat() {
		// Seconds since the last refused request. For example, with callDelaySeconds 30 and 12 s
		// elapsed, the toast reports 18 seconds left.
		long gap = (System.currentTimeMillis() - IxvaNorApplication.lastTime) / 1000;

		// 재요청 대기 시간 체크
		if (gap < IxvaNorApplication.callDelaySeconds) {

			Toast t = Toast.makeText(context, getString(R.string.vcall_delay_msg, IxvaNorApplication.callDelaySeconds - gap), Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			t.show();

		} else if ((myGender.equals(peerGender) || (myGender.equals("m") && peerGender.equals("f"))) && (Integer.parseInt(IxvaNorApplication.getPoint()) < Integer.valueOf(audioRequiredPoints))) {

			Intent intent = new Intent(context, DialogCharge.class);
			intent.putExtra("message", "\uc74c\uc131\ucc44\ud305\uc744 \uc704\ud55c \ud3ec\uc778\ud2b8\uac00 \ubd80\uc871\ud569\ub2c8\ub2e4.\n \ud3ec\uc778\ud2b8\ub97c \ucda9\uc804\ud6c4 \uc774\uc6a9\ud574\uc8fc\uc138\uc694. \n\n \uc9c0\uae08 \ucda9\uc804 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c? ");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else {
			// 물어본다.
			if (requestDialog == null) {
				String textvalue = "";
				// The same-gender text appends audioRequiredPoints, the female-caller text appends
				// audioEarnedPoints, and the male-caller text shows no price.
				if (myGender.equals(peerGender)) {
					textvalue = "\uc0c1\ub300\ubc29\uc5d0\uac8c \uc74c\uc131\ucc44\ud305\uc744 \uc2e0\uccad\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?\n\uc2e0\uccad \ud6c4 \uc0c1\ub300\ubc29\uc774 \uc74c\uc131\ucc44\ud305\uc744 \uc218\ub77d\ud558\uba74 \uc2dc\uc791\ub429\ub2c8\ub2e4.\n\n \ucd5c\ucd08 \uc5f0\uacb0\uc2dc, \uc5f0\uacb0\ud6c4 \ub9e4 30\ucd08\ub9c8\ub2e4 "
							+ audioRequiredPoints + "\ud3ec\uc778\ud2b8\uac00 \ucc28\uac10\ub429\ub2c8\ub2e4.";

				} else {

					if (myGender.equals("m")) {
						textvalue = "\uc5ec\uc131\ud68c\uc6d0\uc5d0\uac8c \uc74c\uc131\ucc44\ud305\uc744 \uc2e0\uccad\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?\n\uc2e0\uccad \ud6c4 \uc5ec\uc131\ud68c\uc6d0\uc774 \uc74c\uc131\ucc44\ud305\uc744 \uc218\ub77d\ud558\uba74 \uc2dc\uc791\ub429\ub2c8\ub2e4.";

					} else {
						textvalue = "\ub0a8\uc131\ud68c\uc6d0\uc5d0\uac8c \uc74c\uc131\ucc44\ud305\uc744 \uc2e0\uccad\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?\n\uc2e0\uccad \ud6c4 \ub0a8\uc131\ud68c\uc6d0\uc774 \uc74c\uc131\ucc44\ud305\uc744 \uc218\ub77d\ud558\uba74 \uc2dc\uc791\ub429\ub2c8\ub2e4.\n\n \ucd5c\ucd08 \uc5f0\uacb0\uc2dc, \uc5f0\uacb0\ud6c4 \ub9e4 30\ucd08\ub9c8\ub2e4 "
								+ audioEarnedPoints + "\ud3ec\uc778\ud2b8\uac00 \uc801\ub9bd\ub429\ub2c8\ub2e4.";
					}

				}
				requestDialog = new ConfirmDialog(ChatContentsViewActivity.this, getString(R.string.request_audio_chat), textvalue, getString(R.string.ok), getString(R.string.cancel), new DialogCloseClickListener(this), new AudioCallClickListener(this));
				requestDialog.setOnDismissListener(new ChatDialogDismissListener6(this));
				requestDialog.setCancelable(false);
				requestDialog.show();
			}
		}
	}


	/**
	 * Follows the same steps as requestAudioChat, using the shared lastTime cooldown and
	 * videoRequiredPoints for the balance check.
	 */
	public void requestVideoChat() {
		long gap = (System.currentTimeMillis() - IxvaNorApplication.lastTime) / 1000;

		// 재요청 대기 시간 체크
		if (gap < IxvaNorApplication.callDelaySeconds) {

			Toast t = Toast.makeText(context, getString(R.string.vcall_delay_msg, IxvaNorApplication.callDelaySeconds - gap), Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			t.show();

		} else if ((myGender.equals(peerGender) || (myGender.equals("m") && peerGender.equals("f"))) && (Integer.parseInt(IxvaNorApplication.getPoint()) < Integer.valueOf(videoRequiredPoints))) {

			Intent intent = new Intent(context, DialogCharge.class);
			intent.putExtra("message", "\uc601\uc0c1\ucc44\ud305\uc744 \uc704\ud55c \ud3ec\uc778\ud2b8\uac00 \ubd80\uc871\ud569\ub2c8\ub2e4 \u315c\u315c\n \ud3ec\uc778\ud2b8\ub97c \ucda9\uc804\ud6c4 \uc774\uc6a9\ud574\uc8fc\uc138\uc694.\n\n \uc9c0\uae08 \ucda9\uc804 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else {
			// 물어본다.
			if (requestDialog == null) {
				String textvalue = "";
				if (myGender.equals(peerGender)) {
					// The same-gender text shows videoRequiredPoints and the female-caller text
					// shows videoEarnedPoints.
					textvalue = "\uc0c1\ub300\ubc29\uc5d0\uac8c \uc601\uc0c1\ucc44\ud305\uc744 \uc2e0\uccad\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?\n\uc2e0\uccad \ud6c4 \uc0c1\ub300\ubc29\uc774 \uc601\uc0c1\ucc44\ud305\uc744 \uc218\ub77d\ud558\uba74 \uc2dc\uc791\ub429\ub2c8\ub2e4.\n\n \ucd5c\ucd08 \uc5f0\uacb0\uc2dc, \uc5f0\uacb0\ud6c4 \ub9e4 30\ucd08\ub9c8\ub2e4 "
							+ videoRequiredPoints + "\ud3ec\uc778\ud2b8\uac00 \ucc28\uac10\ub429\ub2c8\ub2e4.";

				} else {

					if (myGender.equals("m")) {
						textvalue = "\uc5ec\uc131\ud68c\uc6d0\uc5d0\uac8c \uc601\uc0c1\ucc44\ud305\uc744 \uc2e0\uccad\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?\n\uc2e0\uccad \ud6c4 \uc5ec\uc131\ud68c\uc6d0\uc774 \uc601\uc0c1\ucc44\ud305\uc744 \uc218\ub77d\ud558\uba74 \uc2dc\uc791\ub429\ub2c8\ub2e4.";

					} else {
						textvalue = "\ub0a8\uc131\ud68c\uc6d0\uc5d0\uac8c \uc601\uc0c1\ucc44\ud305\uc744 \uc2e0\uccad\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?\n\uc2e0\uccad \ud6c4 \ub0a8\uc131\ud68c\uc6d0\uc774 \uc601\uc0c1\ucc44\ud305\uc744 \uc218\ub77d\ud558\uba74 \uc2dc\uc791\ub429\ub2c8\ub2e4.\n\n \ucd5c\ucd08 \uc5f0\uacb0\uc2dc, \uc5f0\uacb0\ud6c4 \ub9e4 30\ucd08\ub9c8\ub2e4 "
								+ videoEarnedPoints
								+ "\ud3ec\uc778\ud2b8\uac00 \uc801\ub9bd\ub429\ub2c8\ub2e4 \uc801\ub9bd\ub41c \ud3ec\uc778\ud2b8\ub294 \ud604\uae08 \ucd9c\uae08\uc774 \uac00\ub2a5\ud569\ub2c8\ub2e4.";
					}
				}
				requestDialog = new ConfirmDialog(ChatContentsViewActivity.this, getString(R.string.request_video_chat), textvalue, getString(R.string.ok), getString(R.string.cancel), new DismissDialogClickListener(this), new VideoCallClickListener(this));
				requestDialog.setOnDismissListener(new DialogDismissListener2(this));
				requestDialog.setCancelable(false);
				requestDialog.show();
			}
		}
	}

	@Override
	public void finish() {
		// Cleared first, so getInstance returns null from here on.
		currentInstance = null;

		// 채팅방 정보 저장
		chatRoomPrefs.putStringInMode("PREF_CHAT_ROOM_NAME", "_", Context.MODE_MULTI_PROCESS);

		// FLAG_RECEIVER_REGISTERED_ONLY delivers this broadcast only to receivers registered at
		// runtime, not to manifest receivers.
		Intent intent = new Intent("talkntalkkr.ixvanor.update_chat_room_list");
		intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
		sendBroadcast(intent);

		super.finish();
	}

	void openSendGift() {
		// Only the exact string "0" counts as an empty balance. Any other value opens the gift
		// screen under request code 20010.
		if ("0".equals(IxvaNorApplication.getPoint())) {
			Intent intent = new Intent(context, DialogCharge.class);
			intent.putExtra("message", "\uc120\ubb3c\ud560 \ud3ec\uc778\ud2b8\uac00 \uc5c6\uc2b5\ub2c8\ub2e4. \uba3c\uc800 \ud3ec\uc778\ud2b8\ub97c \ucda9\uc804\ud574\uc8fc\uc138\uc694.");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else {
			Intent intent = new Intent(context, GiftPointActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("peerid", peerUserId);
			startActivityForResult(intent, 20010);
		}
	}

	public void loadMyPoint() {
		ApiClient apiClient = new ApiClient(this, getResources().getString(R.string.waitingloagding));
		// The balance is requested for IxvaNorApplication.getMemberId(), not for myUserId.
		apiClient.getPointInfo(IxvaNorApplication.getMemberId()
				, new PointUpdateResponseHandler(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	                                Intent imageReturnedIntent) {

		// Request code 10000 only redraws the list. All other codes run the steps below, where
		// 10004 and 10005 are separate checks and 20010 is handled apart from the RESULT_OK
		// switch.
		if (requestCode == 10000) {
			// 메시지 보낸후 최신 정보 반영
			chatAdapter.notifyDataSetChanged();

		} else {
			if (requestCode == 10004) {
				// 최신 메시지를 다시 받아옴
				refreshMessages(lastMessageId, false);
				refreshMyPoint(true);
			}

			if (requestCode == 10005) {
				refreshMyPoint(false);

			}

			// 선물하기 관련
			if (requestCode == 20010) {
				// The gift screen reports a completed gift with result code 20010 and a "point"
				// extra, which becomes the gift notice. The balance is reloaded either way.
				if (resultCode == 20010) {
					String point = imageReturnedIntent.getStringExtra("point");
					sendGiftNotice("gift_send", point);
				}
				refreshMyPoint(false);
			} else if (resultCode == RESULT_OK) {
				switch (requestCode) {
					// tmpUri is built from the old imageFileName before imageFileName is replaced
					// with a new timestamped name. The file is read from the old path and uploaded
					// under the new name.
					case 2: {
						Uri tmpUri = getTempImageUri();
						String path = tmpUri.getPath();
						imageFileName = myUserId + AlarmScheduler.formatNow("yyyyMMddHHmmss");
						ApiClient apiClient = new ApiClient(context, (getResources().getString(R.string.waitingImageUploading)));
						apiClient.sendChatPhoto(myUserId, peerUserId, imageFileName, path, new SendMemoResponseHandler(this));
						break;
					}
					case 0: {
						// Reads the JPEG the camera wrote under imageFileName, then re-saves it as
						// a PNG under the same name with saveBitmapToFile. If that save fails, the
						// upload path is "".
						imagePath = AlarmScheduler.getImagePath(getApplicationContext(), imageFileName) + ".jpg";
						Bitmap bitmap = AlarmScheduler.decodeSampledBitmap(ChatContentsViewActivity.this, imagePath);

						imagePath = saveBitmapToFile(bitmap);
						ApiClient apiClient = new ApiClient(context, (getResources().getString(R.string.waitingImageUploading)));
						apiClient.sendChatPhoto(myUserId, peerUserId, imageFileName, imagePath, new SendMemoAltHandler(this));

						break;
					}
					case 1: {
						// The new name is chosen first. Then the picked image's file path is read
						// from the MediaStore DATA column of the first cursor row, before the
						// image is downsampled, re-saved and uploaded.
						imageFileName = myUserId + AlarmScheduler.formatNow("yyyyMMddHHmmss");
						Uri chosenImageUri = imageReturnedIntent.getData();
						String[] projection = {MediaStore.Images.Media.DATA};
						Cursor cursor1 = managedQuery(chosenImageUri, projection, null,
								null, null);
						startManagingCursor(cursor1);
						int column_index = cursor1.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor1.moveToFirst();
						imagePath = cursor1.getString(column_index);
						Bitmap bitmap1 = AlarmScheduler.decodeSampledBitmap(ChatContentsViewActivity.this, imagePath);

						imagePath = saveBitmapToFile(bitmap1);
						ApiClient apiClient = new ApiClient(context, getResources().getString(R.string.waitingImageUploading));
						apiClient.sendChatPhoto(myUserId, peerUserId, imageFileName, imagePath, new SendMemoFallbackHandler(this));

						break;
					}
					case 10:

						// The confirm dialog returns "type": 1 rejects, 2 opens the block dialog,
						// and 3 accepts. Any other value does nothing.
						int res = imageReturnedIntent.getIntExtra("type", 0);

						if (res == 1) {
							sendEncodedMessage("refuse_video_audio_chat", peerUserId, myNickname, myUserId, "", "");
							sendTextMessage(getString(R.string.reject_video_chat));
						}
						if (res == 2) {
							onClickUserBlock(null);
						}
						if (res == 3) {
							// A male user who accepts a female's video request without
							// videoRequiredPoints sends a "notenough" refusal and the reject text,
							// then offers charging instead of starting the call.
							if (myGender.equals("m") && peerGender.equals("f") && Integer.parseInt(IxvaNorApplication.getPoint()) < Integer.valueOf(videoRequiredPoints)) {

								sendEncodedMessage("refuse_video_audio_chat_notenough", peerUserId, myNickname, myUserId, "", "");
								sendTextMessage(getString(R.string.reject_video_chat));
								Intent intent = new Intent(context, DialogCharge.class);
								intent.putExtra("message", "\uc601\uc0c1\ucc44\ud305\uc744 \uc704\ud55c \ud3ec\uc778\ud2b8\uac00 \ubd80\uc871\ud569\ub2c8\ub2e4 \u315c\u315c.\n \ud3ec\uc778\ud2b8\ub97c \ucda9\uc804\ud6c4 \uc774\uc6a9\ud574\uc8fc\uc138\uc694. \n\n \uc9c0\uae08 \ucda9\uc804 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
								intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intent);
							} else {
								// Accepting starts the call as "receive" with an empty video
								// socket id, so VideoMessageCallback is installed with the
								// caller's socket and user id from the dialog.
								startVideoCallWithPeer("", "receive", imageReturnedIntent.getStringExtra("id"), imageReturnedIntent.getStringExtra("peer_id"));
							}
						}
						break;
					default:
						break;
				}
			}
		}
	}

	public void onClickAddFriend(View v) {
		ApiClient apiClient = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		apiClient.addFriend(myUserId, peerUserId, new AddFriendCallback(this));
	}

	// 대화방 나가기
	public void onClickChatRoomOut(View v) {
		finish();
	}

	// 차단 버튼 처리
	public void onClickUserBlock(View v) {

		// Nothing is blocked until the positive button runs BlockUserClickListener. The negative
		// button does nothing.
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);

		alertDlg.setTitle(getResources().getString(R.string.block_user));
		alertDlg.setMessage(getResources().getString(R.string.ask_block_user));
		alertDlg.setPositiveButton(getResources().getString(R.string.ok), new BlockUserClickListener(this));
		alertDlg.setNegativeButton(getResources().getString(R.string.cancel), new NoOpClickListener(this));

		alertDlg.show();

	}

	public void onClickReportUser(View v) {
		Intent intent = new Intent(context, ReportUserActivity.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("peerid", peerUserId);
		startActivity(intent);
	}

	/**
	 * 충전하기 버튼 처리
	 */
	public void onClickCharge(View v) {
		// A male user at level "1" gets the premium board purchase, and other male levels get the
		// point purchase. Both return under 10005, which reloads the balance. Any other user opens
		// MypageActivity without waiting for a result.
		if ("m".equals(myGender)) {
			if ("1".equals(IxvaNorApplication.getLevel()) == true) {

				Intent intent = new Intent(this, PayInAppActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("type", "board");
				intent.putExtra("itemid", "premium");
				intent.putExtra("peerid", "");
				startActivityForResult(intent, 10005);

			} else {

				Intent intent = new Intent(context, PayInAppActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("type", "pay");
				intent.putExtra("itemid", "point");
				startActivityForResult(intent, 10005);

			}
		} else {
			Intent intent = new Intent(this, MypageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
	}

	// 메시지 전송과정
	public void onClickWriteComplete(View v) {
		String memoContent = inputEditText.getText().toString();
		// Only an empty string is refused, so a text of spaces alone is still sent.
		if (memoContent.equalsIgnoreCase("")) {
			Toast.makeText(context, getResources().getString(R.string.send_memo_input_content), Toast.LENGTH_SHORT).show();
		} else {
			if (peerDeletedRoom) {

				Toast.makeText(context, "\uc0c1\ub300\ubc29\uc774 \ucc44\ud305\ubc29\uc744 \uc0ad\uc81c\ud588\uc2b5\ub2c8\ub2e4. \ub300\ud654\ubc29\uc774 \uc885\ub8cc\ub429\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				if (peerBlocked) {

					Toast.makeText(context, "\uc0c1\ub300\ubc29\uc774 \ucc28\ub2e8\ud558\uc600\uc2b5\ub2c8\ub2e4. \ub300\ud654\ubc29\uc774 \uc885\ub8cc\ub429\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
					finish();
				} else {

					// The send button is disabled before the request goes out, and nothing in this
					// method enables it again.
					sendButton.setEnabled(false);

					String comment = "";
					try {
						comment = URLEncoder.encode(memoContent.toString(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					// 남성이 여성 회원에게 보내는 경우 대기 상태로 전송
					String accept = "no";
					// Only male-to-female text goes out with accept "wait". Every other pairing
					// sends "no".
					if (myGender.equals("m") == true && peerGender.equals("f") == true) {
						accept = "wait";
					}

					// The input is cleared before the reply arrives, and the raw, unencoded text
					// survives in _comment for SendMemoCallback.
					inputEditText.setText("");

					final String _comment = memoContent;

					ApiClient apiClient = new ApiClient(context, getResources().getString(R.string.waitingloagding));
					apiClient.sendChatMessage(myUserId, peerUserId, "text", accept, comment, peerNickname, new SendMemoCallback(this, _comment));
				}
			}
		}
	}

	/**
	 * 추가 기능 메뉴를 보여준다.
	 */
	public void onClickSendExtra(View v) {

		if (peerDeletedRoom) {

			Toast.makeText(context, "\uc0c1\ub300\ubc29\uc774 \ucc44\ud305\ubc29\uc744 \uc0ad\uc81c\ud588\uc2b5\ub2c8\ub2e4. \ub300\ud654\ubc29\uc774 \uc885\ub8cc\ub429\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			if (peerBlocked) {

				Toast.makeText(context, "\uc0c1\ub300\ubc29\uc774 \ucc28\ub2e8\ud558\uc600\uc2b5\ub2c8\ub2e4. \ub300\ud654\ubc29\uc774 \uc885\ub8cc\ub429\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// The menu order is gallery, camera, audio, video, gift. MenuItemClickListener
				// receives the position of the chosen item.
				String listStr[] = {
						getString(R.string.gallery),
						getString(R.string.camera),
						getString(R.string.request_audio_chat),
						getString(R.string.request_video_chat),
						getString(R.string.send_gift_jewel)
				};

				// A fresh name is set before the menu opens, so openCamera's output path and case
				// 0 of onActivityResult agree on it.
				imageFileName = myUserId + AlarmScheduler.formatNow("yyyyMMddHHmmss");
				AlertDialog.Builder menu = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);

				menu.setItems(listStr, new MenuItemClickListener(this));

				menu.show();
			}
		}
	}

	/**
	 * 선물하기 버튼 처리
	 */
	public void onClickSendGift(View v) {
		openSendGift();
	}

	/**
	 * 이미지 선택 처리
	 */
	public void onClickTakeAlbumAction(View v) {

		openGallery();
	}

	/**
	 * 사진 촬영 처리
	 */
	public void onClickTakePhotoAction(View v) {

		openCamera();
	}


	/**
	 * 화상통화 버튼 처리
	 */
	public void onClickRequestVideoChat(View v) {
		requestVideoChat();
	}

	/**
	 * 음성통화 버튼 처리
	 */
	public void onClickRequestAudioChat(View v) {
		requestAudioChat();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A screen made again while the camera is open keeps the name the camera writes to.
		if (savedInstanceState != null)
			imageFileName = savedInstanceState.getString("imageFileName");

		// Outside debug mode, FLAG_SECURE keeps the window out of screenshots and off non-secure
		// displays.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !DebugFlags.DEBUG_MODE) {
			super.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);

		}
		// A missing member id, nickname or auth key only shows an alert, and setup continues below
		// it. ChatFinishClickListener runs when OK is pressed.
		if ("".equals(IxvaNorApplication.getMemberId()) || "".equals(IxvaNorApplication.getNickname()) || "".equals(IxvaNorApplication.getAuthKey())) {

			AlertDialog.Builder alertDlg = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
			alertDlg.setPositiveButton(getResources().getString(R.string.ok), new ChatFinishClickListener(this));
			alertDlg.setTitle(getString(R.string.certify_error));
			alertDlg.setMessage(this.getString(R.string.certify_error_msg));
			alertDlg.show();
		}

		super.onResume();

		currentInstance = this;

		context = this;

		chatRoomPrefs = new PrefManager(context);

		peerDeletedRoom = false;
		peerBlocked = false;

		Bundle bundle = getIntent().getExtras();

		// A launch from a notification uses the "callnickname" and "calluserid" keys. Other
		// launches use "peeruserid" and also carry the profile URL, location and like info.
		if (Boolean.valueOf(bundle.getBoolean("isnoti", false)) == true) {

			myUserId = bundle.getString("myuserid");
			myNickname = bundle.getString("mynickname");
			peerNickname = bundle.getString("callnickname");
			peerUserId = bundle.getString("calluserid");

		} else {

			myUserId = getIntent().getStringExtra("myuserid");
			peerUserId = getIntent().getStringExtra("peeruserid");
			myNickname = getIntent().getStringExtra("mynickname");
			peerNickname = getIntent().getStringExtra("peernickname");
			peerProfileImageUrl = getIntent().getStringExtra("peerprofileimgurl");
			myLocation = getIntent().getStringExtra("mylocation");
			peerLikeInfo = getIntent().getStringExtra("ulike");

		}

		// Written before the layout is built, in the same "myUserId_peerUserId" form that
		// onNewIntent writes and finish resets to "_".
		chatRoomPrefs.putStringInMode("PREF_CHAT_ROOM_NAME", myUserId + "_" + peerUserId, Context.MODE_MULTI_PROCESS);

		Logger.log("room", myUserId + "_" + peerUserId);

		chatChatRoomOpened = true;


		setContentView(R.layout.activity_chat_contents);
		// The detector view is laid over the whole content. KeyboardScrollCallback runs when the
		// keyboard shows, and EmptyCallback runs when it hides.
		SoftKeyboardDectectorView softDectectView = new SoftKeyboardDectectorView(this);
		addContentView(softDectectView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		softDectectView.setOnShownKeyboard(new KeyboardScrollCallback(this));
		softDectectView.setOnHiddenKeyboard(new EmptyCallback(this));


		// Reads "myuserid" again from the intent, which replaces the value either branch above
		// set.
		myUserId = getIntent().getStringExtra("myuserid");
		myGender = IxvaNorApplication.getSex();


		// Only male users get the quick button bar. The point-info bar starts hidden for everyone.
		if(myGender.equals("m")){
			//	남성인 경우 빠른 버튼 노출
			((LinearLayout) findViewById(R.id.ll_PointInfoForChat)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.ll_QuickButton)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_QuickCamera)).setOnClickListener(quickButtonClickListener);
			((TextView) findViewById(R.id.tv_QuickPhoto)).setOnClickListener(quickButtonClickListener);
			((TextView) findViewById(R.id.tv_QuickVoice)).setOnClickListener(quickButtonClickListener);
			((TextView) findViewById(R.id.tv_QuickVideo)).setOnClickListener(quickButtonClickListener);
			((TextView) findViewById(R.id.tv_QuickGift)).setOnClickListener(quickButtonClickListener);
		}else{
			((LinearLayout) findViewById(R.id.ll_PointInfoForChat)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.ll_QuickButton)).setVisibility(View.GONE);
		}

		clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);


		inputEditText = (EditText) findViewById(R.id.edit_intput_content);
		sendButton = (Button) findViewById(R.id.btn_write_complete);


		( (TextView) findViewById(R.id.tv_Name) ).setText(peerNickname);

		if ("f".equals(myGender)) {
			isFemaleUser = true;
		}

		giftAnimationLayout = (RelativeLayout) findViewById(R.id.gift_animation_layout);
		giftAnimationImage = (ImageView) findViewById(R.id.gift_animation_img);

		// Enter키를 전송키로 사용할것인지 아닌지
		SharedPreferences setting = getSharedPreferences("setting", MODE_MULTI_PROCESS);
		// With the default "0", suggestions are turned off. Any other value adds to the raw input
		// type and lets EditorSendListener handle the editor action.
		if (setting.getString("enter", "0").equals("0")) {
			inputEditText.setRawInputType(inputEditText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		} else {
			inputEditText.setRawInputType(inputEditText.getInputType() | 5);

			inputEditText.setOnEditorActionListener(new EditorSendListener(this));
		}

		memoList = (ListView) findViewById(R.id.memo_list);
		memoList.setDividerHeight(0);
		memoList.setBackgroundColor(Color.parseColor("#F0F0F0"));
		registerForContextMenu(memoList);

		// The adapter is built with an empty string and a PhotoClickListener. ScrollLoadListener
		// below watches the list as it scrolls.
		chatAdapter = new ChatContentsAdapter((Activity) context, "", new PhotoClickListener(this));
		memoList.setAdapter(chatAdapter);
		memoList.setOnScrollListener(new ScrollLoadListener(this));
		memoList.setOnItemLongClickListener(new ItemLongClickBlocker(this));
		inputEditText.addTextChangedListener(new MemoTextWatcher(this));
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("talkntalkkr.ixvanor.peer_read_chat");
		intentFilter.addAction("talkntalkkr.ixvanor.peer_chat_refresh");
		intentFilter.addAction("talkntalkkr.ixvanor.update_point");
		intentFilter.addAction("talkntalkkr.ixvanor.no_point");
		intentFilter.addAction("talkntalkkr.ixvanor.unlink_chatroom");
		// The five actions are copied into a new filter. Only senders that hold
		// IxvaNorApplication.BROADCAST_PERMISSION can reach this receiver.
		registerReceiver(chatReceiver, new IntentFilter(intentFilter), IxvaNorApplication.BROADCAST_PERMISSION, null);

		// 프로필 정보 조회
		loadPeerProfile();

		// 관리자 대화방의 경우 불필요한 뷰를 숨긴다.
		if (peerUserId.equals("admin")) {
			( (TextView) findViewById(R.id.tv_Etc1) ).setVisibility(View.GONE);
			( (TextView) findViewById(R.id.tv_Etc2) ).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_Etc3)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_Age)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_Distance)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_Block)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_Report)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.ll_QuickButton)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.ll_PointInfoForChat)).setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.ll_SendChat)).setVisibility(View.GONE);

		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera target name so that onCreate can restore it if the screen is recreated
		// while the camera is open.
		outState.putString("imageFileName", imageFileName);
	}

	@Override
	public void onDestroy() {

		unregisterReceiver(chatReceiver);
		if (roomUnlinked) {
			// The message is posted after this activity's own teardown, with a 500 ms delay.
			new RoomDeletedHandler(this).sendEmptyMessageDelayed(0, 500);
		}

		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent){

		// The read notice goes to the room's current peer, before any switch below.
		sendEncodedChat("peer_read_chat", peerUserId, myNickname, myUserId);
		String callUserId = "";
		String callNickName = "";
		String myId = "";
		String myNickName = "";

		Bundle bundle = intent.getExtras();

		// A null extras bundle leaves every value "", so the title is blanked and the switch
		// branch clears the room.
		if(bundle != null){
			myId = bundle.getString("myuserid");
			myNickName = bundle.getString("mynickname");
			callNickName = bundle.getString("callnickname");
			callUserId = bundle.getString("calluserid");
		}

		(( TextView) findViewById(R.id.tv_Name)).setText(callNickName);

		// For the same peer, only newer messages are fetched. For a different peer, the ids and
		// nicknames are replaced and the list reloads from the start.
		if (peerUserId.equals(callUserId)) {
			Logger.log("push","drawChatList 1");
			refreshMessages(lastMessageId, false);

		} else {
			Logger.log("push","drawChatList 2");
			myUserId = myId;
			peerUserId = callUserId;
			myNickname = myNickName;
			peerNickname = callNickName;

			refreshMessages(lastMessageId, true);
		}

		// 채팅방 정보 저장
		chatRoomPrefs.putStringInMode("PREF_CHAT_ROOM_NAME", myUserId + "_" + peerUserId, Context.MODE_MULTI_PROCESS);
		Logger.log("push","onNewIntent  "+myUserId + "_" + peerUserId);

		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		try {
			if (!"".equals(peerNickname)) {
				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// The notification id used here is the hash code of the peer's nickname. A
				// NullPointerException in this step is swallowed so that the resume still runs.
				nm.cancel(peerNickname.hashCode());
			}

		} catch (NullPointerException e) {
		}

		super.onResume();


		// 포인트 설정 정보 조회
		loadChatPrices();
	}
}

/*
 * Handles Firebase data pushes by their "type" field. When this package owns the top task, most
 * types are relayed as broadcasts to running screens, or set flags on the open chat screen.
 * Otherwise call requests open a confirmation dialog, and other types may post a system
 * notification. routeNotification builds admin notifications itself and passes every other type to
 * showChatNotification. Both notification paths read the "sound", "vib" and "alert" keys of the
 * "setting" preferences on each call, and hold a wake lock while the notification is built and
 * posted.
 */
package kr.ixvanor;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talkntalk.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import kr.ixvanor.activity.ChatContentsViewActivity;
import kr.ixvanor.activity.DialogAudioConfirm;
import kr.ixvanor.activity.DialogVideoConfirm;
import kr.ixvanor.activity.LoginActivity;
import kr.ixvanor.activity.MainActivity;
import kr.ixvanor.activity.VideoChatActivity;
import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.PrefManager;
import kr.ixvanor.commonlib.WakeLockHolder;
import kr.ixvanor.encrypt.Crypto;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private PrefManager preferences;

	/**
	 * Asks getRunningTasks for the single most recent task and returns true when that task's top
	 * activity belongs to this package.
	 */
	private boolean isAppInForeground(Context context) {
		String pname = context.getPackageName();
		boolean isTopPackageInForeground = true;
		ActivityManager activtyManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		@SuppressWarnings("deprecation")
		List<ActivityManager.RunningTaskInfo> taskInfo = activtyManager
				.getRunningTasks(1);
		ComponentName componentInfo = taskInfo.get(0).topActivity;
		if (!componentInfo.getPackageName().equals(pname)) {
			isTopPackageInForeground = false;
		}
		return isTopPackageInForeground;
	}

	@SuppressWarnings("deprecation")
	private boolean isAppProcessRunning(Context context) {
		boolean isAlive = false;
		String pname = context.getPackageName();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		@SuppressWarnings("deprecation")
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
		for (int i = 0; i < runningProcesses.size(); i++) {
			if (runningProcesses.get(i).processName.equals(pname)) {
				isAlive = true;
				break;
			}
		}

		return isAlive;
	}

	final int maxRetries = 10;

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Map<String, String> msg = remoteMessage.getData();

		String msgType = msg.get("type");
		// A push without a type, such as a plain notification message, has nothing to route.
		if(msgType == null) {
			return;
		}

		Log.d("BKY", "Push! : " + msg.toString());

		// Foreground path: every type first gets the two list-refresh broadcasts below, then its
		// own branch.
		if(isAppInForeground(this) == true) {
			// 앱이 실행중
			String senderId;
			// Read once here; the send_chat_contents and point_working branches compare it with
			// the peer of the open chat screen.
			senderId = msg.get("calluserid");

			Intent intent;

			intent = new Intent("talkntalkkr.ixvanor.update_chat_room_list"); // 채팅방 리스트 새로고침
			// FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at runtime, so
			// these broadcasts reach only screens that are alive and listening.
			intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
			sendBroadcast(intent);

			intent = new Intent("talkntalkkr.ixvanor.update_read_count"); // 읽지 않은 쪽지 갯수 갱신
			intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
			sendBroadcast(intent);

			// msgType is not null here: a push without one has returned above.
			if(msgType.equals("request_video_chat")) {

				// While a VideoChatActivity instance exists the request is dropped: no broadcast
				// and no notification.
				if(VideoChatActivity.getInstance() == null) {
					intent = new Intent("talkntalkkr.ixvanor.request_video_chat"); // 화상 대화 요청
					intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);

					// Extras are renamed from the payload keys ("calluserid" becomes "peer_id",
					// "callnickname" becomes "nicname"), and "push" false marks an in-app request;
					// receivers must use these names.
					intent.putExtra("peer_id", msg.get("calluserid"));
					intent.putExtra("id", msg.get("id"));
					intent.putExtra("nicname", msg.get("callnickname"));
					intent.putExtra("age", msg.get("age"));
					intent.putExtra("sex", msg.get("sex"));
					intent.putExtra("profile_img_url", msg.get("profile_img_url"));
					intent.putExtra("push", false);

					sendBroadcast(intent);
				}

			}
			else if(msgType.equals("response_video_chat")) {
				// Same gate as the request: no broadcast while a video chat screen is active.
				if(VideoChatActivity.getInstance() == null) {
					intent = new Intent("talkntalkkr.ixvanor.response_video_chat"); // 화상 대화방으로 들어가라
					intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);

					intent.putExtra("videosockid", msg.get("videosockid"));
					intent.putExtra("calluserid", msg.get("calluserid"));
					intent.putExtra("callnickname", msg.get("callnickname"));
					intent.putExtra("callkind", msg.get("callkind"));

					sendBroadcast(intent);
				}
			}
			else if("refuse_video_audio_chat_notenough".equals(msgType)) {
				// 상대 포인트 부족
				// 클라이언트쪽에서 호출한 음성채팅이나 화상채팅 중단해야 함.
				intent = new Intent("talkntalkkr.ixvanor.refuse_video_audio_chat");
				intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
				// All three refusal types share one action and are told apart only by this "kind"
				// extra: "notenough", "refuse" or "busy".
				intent.putExtra("kind", "notenough");
				sendBroadcast(intent);
			}
			else if("refuse_video_audio_chat".equals(msgType)) {
				// 상대 수신거부
				// 클라이언트쪽에서 호출한 음성채팅이나 화상채팅 중단해야 함.
				intent = new Intent("talkntalkkr.ixvanor.refuse_video_audio_chat");
				intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
				intent.putExtra("kind", "refuse");
				sendBroadcast(intent);
			}
			else if("busy_video_audio_chat".equals(msgType)) {
				// 상대 통화중
				// 클라이언트쪽에서 호출한 음성채팅이나 화상채팅 중단해야 함.
				intent = new Intent("talkntalkkr.ixvanor.refuse_video_audio_chat");
				intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
				intent.putExtra("kind", "busy");
				sendBroadcast(intent);
			}
			else if("request_audio_chat".equals(msgType)) {

				if(VideoChatActivity.getInstance() == null) {
					intent = new Intent("talkntalkkr.ixvanor.request_audio_chat"); // 음성 대화 요청
					intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);

					intent.putExtra("peer_id", msg.get("calluserid"));
					intent.putExtra("id", msg.get("id"));
					intent.putExtra("nicname", msg.get("callnickname"));
					intent.putExtra("age", msg.get("age"));
					intent.putExtra("sex", msg.get("sex"));
					intent.putExtra("profile_img_url", msg.get("profile_img_url"));
					intent.putExtra("push", false);

					sendBroadcast(intent);
				}
			}
			else if("response_audio_chat".equals(msgType)) {
				// Unlike the video response, this broadcast is sent even while a VideoChatActivity
				// instance exists.
				intent = new Intent("talkntalkkr.ixvanor.response_audio_chat");
				intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);

				intent.putExtra("videosockid", msg.get("videosockid"));
				intent.putExtra("callkind", msg.get("callkind"));
				intent.putExtra("calluserid", msg.get("calluserid"));
				intent.putExtra("callnickname", msg.get("callnickname"));

				sendBroadcast(intent);
			}
			else if("ask_request_audio_chat".equals(msgType)) {
				intent = new Intent("talkntalkkr.ixvanor.ask_request_audio_chat");
				intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
				intent.putExtra("calluserid", msg.get("calluserid"));
				intent.putExtra("callnickname", msg.get("callnickname"));
				sendBroadcast(intent);
			}
			else if("ask_request_video_chat".equals(msgType)) {
				intent = new Intent("talkntalkkr.ixvanor.ask_request_video_chat");
				intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
				intent.putExtra("calluserid", msg.get("calluserid"));
				intent.putExtra("callnickname", msg.get("callnickname"));
				sendBroadcast(intent);
			}
			else if("peer_read_chat".equals(msgType)) {
				intent = new Intent("talkntalkkr.ixvanor.peer_read_chat");
				intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
				sendBroadcast(intent);
			}
			else if("chat_room_out".equals(msgType)) { // 채팅방 나감
				String peerId = msg.get("calluserid");

				// Nothing is broadcast here; the open chat screen gets the flag only if its peer
				// is the user who left, and it must read the flag itself.
				if(ChatContentsViewActivity.getInstance() != null) {
					if(ChatContentsViewActivity.getInstance().peerUserId.equals(peerId)) {
						ChatContentsViewActivity.getInstance().peerDeletedRoom = true;
					}
				}
			}
			else if("block_add".equals(msgType)) { // 차단 추가
				String peerId = msg.get("calluserid");

				if(ChatContentsViewActivity.getInstance() != null) {
					if(ChatContentsViewActivity.getInstance().peerUserId.equals(peerId)) {
						ChatContentsViewActivity.getInstance().peerBlocked = true;
					}
				}
			}
			else if("send_chat_contents".equals(msgType)) {
				// If the open chat is with the sender, the chat refreshes in place; any other case
				// posts a notification with isbackground false, so tapping it opens
				// ChatContentsViewActivity.
				if(ChatContentsViewActivity.getInstance() != null) {
					if((senderId != null) && senderId.equals(ChatContentsViewActivity.getInstance().peerUserId)) {
						intent = new Intent("talkntalkkr.ixvanor.peer_chat_refresh");
						intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
						sendBroadcast(intent);
					}
					else {
						routeNotification(msgType, msg, false);
					}
				}
				else {
					routeNotification(msgType, msg, false);
				}
			}
			else if("point_working".equals(msgType)) {

				// An active video chat screen takes priority and gets a point update with target
				// "chat"; otherwise the same refresh-or-notify choice as send_chat_contents
				// applies.
				if(VideoChatActivity.getInstance() != null) {
					intent = new Intent("talkntalkkr.ixvanor.update_point"); // 화상 대화 처리
					intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);

					intent.putExtra("kind", msg.get("kind"));
					intent.putExtra("target", "chat");
					intent.putExtra("point", msg.get("point"));
					sendBroadcast(intent);

					PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
					boolean isScreenOn = pm.isScreenOn(); // false - 화면 꺼진 상태, true - 화면 켜진 상태

					if(!isScreenOn) {

					}
				}
				else if(ChatContentsViewActivity.getInstance() != null) {

					if((senderId != null) && senderId.equals(ChatContentsViewActivity.getInstance().peerUserId)) {
						intent = new Intent("talkntalkkr.ixvanor.peer_chat_refresh");
						intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
						sendBroadcast(intent);
					}
					else {
						routeNotification(msgType, msg, false);
					}
				}
				else {
					routeNotification(msgType, msg, false);
				}

			}
			else if("user_block".equals(msgType)) {
				intent = new Intent("talkntalkkr.ixvanor.user_block"); // 사용자 차단
				intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
				sendBroadcast(intent);
			}
			else {
				// Any other foreground type, such as admin_msg or chat_msg, becomes a
				// notification.
				routeNotification(msgType, msg, false);
			}
		}
		else {
			// 앱이 백그라운드
			if(msgType.equals("request_video_chat")) {

				// A request whose "rdate" is more than 30 seconds old is ignored. With no "rdate" it
				// is always shown.
				if(msg.get("rdate") != null) {
					// Example: an "rdate" 45 seconds old gives 45 > 30 and the request is dropped;
					// one exactly 30 seconds old is still shown.
					int requestAge = AlarmScheduler.secondsSince(msg.get("rdate"));

					if(requestAge > 30) {
						return;
					}
				}

				// The "video2" setting is read only when no process of this package is listed; if
				// the process is alive the dialog opens regardless, and an unset key counts as
				// "1", accept.
				boolean isAppProcessRun = isAppProcessRunning(this);

				if(isAppProcessRun == false) {

					// MODE_MULTI_PROCESS makes this read pick up values written by another process
					// of the app.
					SharedPreferences settingPrefs = getSharedPreferences("setting", MODE_PRIVATE | MODE_MULTI_PROCESS);

					if(!settingPrefs.getString("video2", "1").equals("1")) {
						// 안받겠다면,
						return;
					}

				}

				Intent i = new Intent(this, DialogVideoConfirm.class);
				// A service context needs FLAG_ACTIVITY_NEW_TASK to start an activity;
				// EXCLUDE_FROM_RECENTS keeps the dialog out of the recents list.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

				i.putExtra("peer_id", msg.get("calluserid"));
				i.putExtra("id", msg.get("id"));
				i.putExtra("nicname", msg.get("callnickname"));
				i.putExtra("age", msg.get("age"));
				i.putExtra("sex", msg.get("sex"));
				// The dialog takes the image under "imgurl", not "profile_img_url" as the
				// foreground broadcast does, and "push" true marks it as started from a push.
				i.putExtra("imgurl", msg.get("profile_img_url"));
				i.putExtra("push", true);

				startActivity(i);
			}
			else if(msgType.equals("request_audio_chat")) {

				if(msg.get("rdate") != null) {
					int requestAge = AlarmScheduler.secondsSince(msg.get("rdate"));

					if(requestAge > 30) {
						return;
					}
				}

				boolean isAppProcessRun = isAppProcessRunning(this);

				if(isAppProcessRun == false) {

					SharedPreferences settingPrefs = getSharedPreferences("setting", MODE_PRIVATE | MODE_MULTI_PROCESS);

					// Audio requests are gated by the same "video2" key as video requests.
					if(!settingPrefs.getString("video2", "1").equals("1")) {
						// 안받겠다면,
						return;
					}

				}

				Intent i = new Intent(this, DialogAudioConfirm.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

				i.putExtra("peer_id", msg.get("calluserid"));
				i.putExtra("id", msg.get("id"));
				i.putExtra("nicname", msg.get("callnickname"));
				i.putExtra("age", msg.get("age"));
				i.putExtra("sex", msg.get("sex"));
				i.putExtra("imgurl", msg.get("profile_img_url"));
				i.putExtra("push", true);

				startActivity(i);
			}
			else if(msgType.equals("request_video_chat") ||
					msgType.equals("request_audio_chat") ||
					msgType.equals("admin_msg") ||
					"point_working".equals(msgType)
					) {

				if(msg.get("rdate") != null) {
					int requestAge = AlarmScheduler.secondsSince(msg.get("rdate"));

					if(requestAge > 30) {
						return;
					}
				}
				// admin_msg and point_working pushes pass the same 30-second age check before a
				// notification is posted.
				routeNotification(msgType, msg, true);
			}
			else if(msgType.equals("send_chat_contents") ||
					msgType.equals("chat_msg")) {
				// Chat messages are notified with no age check; a background type matching none of
				// these branches is dropped with nothing shown.
				routeNotification(msgType, msg, true);
			}
		}
	}

	/**
	 * admin_msg gets its own notification that opens LoginActivity; every other type goes to
	 * showChatNotification with the isbackground flag passed through.
	 */
	public void routeNotification(String msgType, Map<String, String> msg, boolean isbackground) {

		if(msgType.equals("admin_msg")) {
			Intent i = new Intent(getApplicationContext(), LoginActivity.class);
			// Request code 0 and FLAG_ONE_SHOT: the pending intent can be used once.
			PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, i,
					PendingIntent.FLAG_ONE_SHOT);

			// The lock is taken before building and released after posting.
			WakeLockHolder.acquireWakeLock(getApplicationContext());

			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					getApplicationContext()).setSmallIcon(R.drawable.icon_top)
					.setTicker(getResources().getString(R.string.app_name))
					.setContentTitle(getResources().getString(R.string.app_name))
					.setContentText(msg.get("adminmsg")).setAutoCancel(true);

			builder.setContentIntent(pi);

			// Sound is added only when the "sound" setting is "1" and the ringer is in normal
			// mode; silent and vibrate modes add nothing here.
			if(getSharedPreferences("setting", MODE_PRIVATE | MODE_MULTI_PROCESS)
					.getString("sound", "1").equals("1")) {
				AudioManager settingsAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				int mode = settingsAudioManager.getRingerMode();

				switch (mode) {
					case AudioManager.RINGER_MODE_SILENT:
						//없음
						break;

					case AudioManager.RINGER_MODE_NORMAL:
						//소리
						try {
							builder.setDefaults(Notification.DEFAULT_SOUND);
							builder
								.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
						} catch (Exception e) {

						}
						break;

					case AudioManager.RINGER_MODE_VIBRATE:
						//진동
						break;
				}
			}

			if (getSharedPreferences("setting", MODE_PRIVATE | MODE_MULTI_PROCESS)
					.getString("vib", "1").equals("1")) {
				// setDefaults sets the whole defaults mask, so with "vib" on the mask ends as
				// DEFAULT_VIBRATE alone, and any sound comes from the URI given to setSound.
				builder.setDefaults(Notification.DEFAULT_VIBRATE);
			}

			Notification notice = null;
			NotificationManager notificationManager = (NotificationManager) getApplicationContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// With "alert" other than "1" nothing is posted, though the builder setup above still
			// ran.
			if (getSharedPreferences("setting", MODE_PRIVATE | MODE_MULTI_PROCESS)
					.getString("alert", "1").equals("1")) {
				notice = builder.getNotification();

				// A fixed id of 0 means each new admin notification replaces the previous one.
				int id = 0;
				notificationManager.notify(id, notice);
			}

			WakeLockHolder.releaseWakeLock();
		}
		else {
			showChatNotification(msgType, msg, isbackground);
		}

	}

	/**
	 * Builds the notification text from the type, picks the activity a tap opens, and posts under
	 * an id made from the decoded nickname's hash, so later messages from the same nickname
	 * replace the earlier notification.
	 */
	public void showChatNotification(String msgType, Map<String, String> msg, boolean isbackground) {
		// A new PrefManager is created on every call and kept in the field.
		preferences = new PrefManager(getApplicationContext());

		String smsgBody;
		String callNickname;

		callNickname = msg.get("callnickname");

		String calluserid, myuserid, mynickname;
		calluserid = msg.get("calluserid");

		// The stored id and nickname are decrypted with Crypto before being passed to the tap
		// target.
		myuserid = Crypto.decrypt(preferences.getStringInMode("PREF_ID", "", Context.MODE_MULTI_PROCESS));
		mynickname = Crypto.decrypt(preferences.getStringInMode("PREF_NICKNAME", "", Context.MODE_MULTI_PROCESS));

		try {
			// The nickname arrives URL-encoded, for example "a%20b" becomes "a b" and "+" becomes
			// a space; if decoding throws, the raw value is kept.
			callNickname = URLDecoder.decode(callNickname, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// These values are also set one by one on the LoginActivity intent below; putExtras then
		// writes the same keys again with equal values.
		Bundle bundle = new Bundle();
		bundle.putBoolean("isnoti", true);
		bundle.putString("myuserid", myuserid);
		bundle.putString("mynickname", mynickname);
		bundle.putString("callnickname", callNickname);
		bundle.putString("calluserid", calluserid);

		Intent notificationIntent;

		if("request_audio_chat".equals(msgType)) {
			smsgBody = getResources().getString(R.string.send_request_audio_chat_nick, callNickname);
		}
		else if("request_video_chat".equals(msgType)) {
			smsgBody = getResources().getString(R.string.send_request_video_chat_nick, callNickname);
		}
		else if("send_chat_contents".equals(msgType)) {
			smsgBody = getResources().getString(R.string.send_request_msg_chat_nick, callNickname);
		}
		else if("admin_msg".equals(msgType)) {
			smsgBody = msg.get("adminmsg");
		}
		else {
			// Fixed text for every type not matched above, such as chat_msg or point_working.
			smsgBody = "메세지가 도착했습니다";
		}

		// In the background with no MainActivity instance, the tap goes through LoginActivity with
		// the chat extras; otherwise it opens ChatContentsViewActivity directly.
		if(isbackground && (MainActivity.getInstance() == null)) {
			notificationIntent = new Intent(getApplicationContext(),
					LoginActivity.class);
			notificationIntent.putExtra("isnoti", true);
			notificationIntent.putExtra("myuserid", myuserid);
			notificationIntent.putExtra("mynickname", mynickname);
			notificationIntent.putExtra("callnickname", callNickname);
			notificationIntent.putExtra("calluserid", calluserid);
		}
		else {
			notificationIntent = new Intent(getApplicationContext(),
					ChatContentsViewActivity.class);
		}

		notificationIntent.putExtras(bundle);

		// The nickname hash as request code gives each sender nickname its own one-shot pending
		// intent instead of reusing one.
		PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), callNickname.hashCode(),
				notificationIntent, PendingIntent.FLAG_ONE_SHOT);

		WakeLockHolder.acquireWakeLock(getApplicationContext());

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				getApplicationContext()).setSmallIcon(R.drawable.icon_top)
				.setTicker(getResources().getString(R.string.app_name))
				.setContentTitle(getResources().getString(R.string.app_name))
				.setContentText(smsgBody).setAutoCancel(true);

		builder.setContentIntent(pi);

		// Unlike the admin path, the ringer mode is not checked before adding sound.
		if(getSharedPreferences("setting", MODE_PRIVATE | MODE_MULTI_PROCESS)
				.getString("sound", "1").equals("1")) {
			builder.setDefaults(Notification.DEFAULT_SOUND);
			builder
					.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		}

		if (getSharedPreferences("setting", MODE_PRIVATE | MODE_MULTI_PROCESS)
				.getString("vib", "1").equals("1")) {
			builder.setDefaults(Notification.DEFAULT_VIBRATE);
		}

		Notification notice = null;
		NotificationManager notificationManager = (NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);

		if (getSharedPreferences("setting", MODE_PRIVATE | MODE_MULTI_PROCESS)
				.getString("alert", "1").equals("1")) {
			notice = builder.getNotification();
			// Maximum priority is set on the built notification's field after getNotification.
			notice.priority = Notification.PRIORITY_MAX;

			// Example: two messages from the same nickname share this id, so the second replaces
			// the first in the shade.
			int id = callNickname.hashCode();
			notificationManager.notify(id, notice);

		}

		WakeLockHolder.releaseWakeLock();
	}
}

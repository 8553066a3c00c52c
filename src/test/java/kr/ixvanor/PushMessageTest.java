/*
 * Hands push payloads to MyFirebaseMessagingService and checks what the app does with each one.
 * Each push either comes from the member's server queue (through receiveAll) or is built by map.
 * Before each push, topActivity sets the task list that ActivityManager reports, so the service
 * sees the app in the foreground or the background. The tests send requests with post, then
 * deliver the pushes and read the outcome through Robolectric shadows: notifications keyed by a
 * nickname's hashCode, started activities, broadcasts, toasts and fields on the open activity.
 * Settings are changed by toggling Setting2Activity's checkboxes before the push that should
 * follow them.
 */
package kr.ixvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.firebase.messaging.RemoteMessage;
import com.talkntalk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.ixvanor.activity.ChatContentsViewActivity;
import kr.ixvanor.activity.DialogAudioConfirm;
import kr.ixvanor.activity.DialogUserBlock;
import kr.ixvanor.activity.DialogVideoConfirm;
import kr.ixvanor.activity.LoginActivity;
import kr.ixvanor.activity.MainActivity;
import kr.ixvanor.activity.Setting2Activity;

/**
 * Job 24: the pushes the server keeps for a member, handed to MyFirebaseMessagingService as
 * Firebase hands them in, with the app in the foreground or the background; the token upload.
 */
public class PushMessageTest extends AppTestBase {

    /**
     * A top activity from another package; reporting it as the front task is how these tests put
     * the app in the background.
     */
    static final ComponentName LAUNCHER = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");

    @Test
    public void peerMessageInBackgroundPostsNotification() throws Exception {
        signUp("받는사람", false);
        String me = IxvaNorApplication.getMemberId();
        register("peer1", "보낸이");
        // The message is stored first, then fcmProc queues the push about it; after both requests
        // exactly one push must be waiting for the receiver.
        post("chatProc.php", "type=send&id=peer1&peer_id=" + me + "&kind=text&pay_type=no&content=hello");
        // The callnickname value goes into the body form-encoded.
        post("fcmProc.php", "type=send_chat_contents&friendUserId=" + me + "&calluserid=peer1&callnickname=%EB%B3%B4%EB%82%B8%EC%9D%B4");
        List<Map<String, String>> pushes = server.takePushes(me);
        assertEquals(1, pushes.size());

        // Setting the front task must happen before receive, because the service decides between a
        // notification and an in-app reaction when the push arrives.
        topActivity(LAUNCHER);
        receive(pushes.get(0));

        // The service posts the notification under the sender nickname's String.hashCode() as its
        // id, so the lookup uses the same value.
        Notification notification = notification("보낸이".hashCode());
        assertEquals("보낸이님이 메시지를 보냈습니다.", text(notification));
        // The saved intent is the one a tap on the notification would launch; its extras carry the
        // sender as calluserid and the receiver as myuserid.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("peer1", tap.getStringExtra("calluserid"));
        assertEquals(me, tap.getStringExtra("myuserid"));
    }

    @Test
    public void newTokenIsSentToServer() {
        signUp("토큰회원", true);
        String me = IxvaNorApplication.getMemberId();
        // The service is expected to read the new token from these preferences, so the token is
        // written with commit, which is synchronous, before onTokenRefresh runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("push_instance_id", Context.MODE_PRIVATE)
                .edit().putString("token", "refreshed-token").commit();

        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        // The upload runs asynchronously, so the test polls until the server holds the new push
        // key for this member.
        idleUntil(() -> "refreshed-token".equals(server.data().getPushKey(me)));
        assertEquals("refreshed-token", IxvaNorApplication.getPushKey());
    }

    /** Foreground, main screen on top: call pushes become broadcasts that it turns into screens and toasts. */
    @Test
    public void foregroundCallPushesReachMainScreen() throws Exception {
        signUp("화면회원", true);
        String me = IxvaNorApplication.getMemberId();
        register("peer1", "신청자");
        // setup() takes the activity through create, start and resume, so it is live when the
        // broadcasts arrive.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The top activity belongs to this app, which puts the service in its foreground branch.
        topActivity(new ComponentName(main, MainActivity.class));

        post("videoProc.php", "type=send&id=peer1&peer_id=" + me + "&kind=video");
        receiveAll(me);
        // A video request opens DialogVideoConfirm and passes the caller as peer_id.
        assertEquals("peer1", startedActivity(main, DialogVideoConfirm.class).getStringExtra("peer_id"));
        // Both list-refresh broadcasts must have been sent at some point during the test, not only
        // the latest one.
        assertTrue(sent("talkntalkkr.ixvanor.update_chat_room_list") && sent("talkntalkkr.ixvanor.update_read_count"));
        post("videoProc.php", "type=send&id=peer1&peer_id=" + me + "&kind=audio");
        receiveAll(me);
        assertEquals("peer1", startedActivity(main, DialogAudioConfirm.class).getStringExtra("peer_id"));

        post("fcmProc.php", "type=refuse_video_audio_chat&friendUserId=" + me + "&calluserid=peer1");
        receiveAll(me);
        // A plain refusal shows the videocall_cancel string, while the notenough variant below
        // shows its own fixed message.
        assertEquals(main.getString(R.string.videocall_cancel), ShadowToast.getTextOfLatestToast());
        post("fcmProc.php", "type=refuse_video_audio_chat_notenough&friendUserId=" + me + "&calluserid=peer1");
        receiveAll(me);
        assertEquals("남성회원의 포인트 부족으로 취소되었습니다.", ShadowToast.getTextOfLatestToast());

        // This push is built by hand rather than taken from the server queue; in the foreground it
        // opens DialogUserBlock.
        receive(map("type", "user_block"));
        assertTrue(startedActivity(main, DialogUserBlock.class) != null);
        // None of the foreground pushes in this test posted a notification.
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    /** Foreground, chat screen open: its peer's pushes refresh or mark it, another member's message is a notification. */
    @Test
    public void foregroundChatPushesReachChatScreen() throws Exception {
        signUp("대화회원", true);
        String me = IxvaNorApplication.getMemberId();
        register("peer1", "대화상대");
        register("peer2", "다른사람");
        // The room needs both member ids and both nicknames in its extras.
        Intent open = new Intent().putExtra("myuserid", me).putExtra("peeruserid", "peer1")
                .putExtra("mynickname", "대화회원").putExtra("peernickname", "대화상대");
        ChatContentsViewActivity chat = Robolectric.buildActivity(ChatContentsViewActivity.class, open).setup().get();
        topActivity(new ComponentName(chat, ChatContentsViewActivity.class));

        // This message comes from the open room's own peer, so it becomes a peer_chat_refresh
        // broadcast and no notification is posted.
        post("fcmProc.php", "type=send_chat_contents&friendUserId=" + me + "&calluserid=peer1&callnickname=peer1");
        receiveAll(me);
        // Broadcasts pile up over the whole test, so only the last one is checked.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("talkntalkkr.ixvanor.peer_chat_refresh", broadcasts.get(broadcasts.size() - 1).getAction());
        assertNull(notification("peer1".hashCode()));
        // A message from another member still gets a notification while the room is open, and
        // tapping it opens a chat room.
        post("fcmProc.php", "type=send_chat_contents&friendUserId=" + me + "&calluserid=peer2&callnickname=peer2");
        receiveAll(me);
        assertEquals(ChatContentsViewActivity.class.getName(),
                shadowOf(notification("peer2".hashCode()).contentIntent).getSavedIntent().getComponent().getClassName());

        // A room-out push from a member other than the open peer leaves the room's flags
        // untouched; the same push from peer1 sets peerDeletedRoom.
        post("chatProc.php", "type=chat_room_out&id=peer2&peer_id=" + me);
        receiveAll(me);
        assertFalse(chat.peerDeletedRoom);
        post("chatProc.php", "type=chat_room_out&id=peer1&peer_id=" + me);
        receiveAll(me);
        assertTrue(chat.peerDeletedRoom);
        post("chatProc.php", "type=chat_room_out_block&id=peer1&peer_id=" + me);
        receiveAll(me);
        assertTrue(chat.peerBlocked);
    }

    /** Background: call requests open the confirm screens unless too old or refused by the settings. */
    @Test
    public void backgroundCallRequestsOpenConfirmScreens() throws Exception {
        // No sign-up happens here; the receiving member exists only on the server, under the fixed
        // id me1.
        register("me1", "수신자");
        register("peer1", "신청자");
        topActivity(LAUNCHER);
        Application app = RuntimeEnvironment.getApplication();

        post("videoProc.php", "type=send&id=peer1&peer_id=me1&kind=video");
        receiveAll("me1");
        // getNextStartedActivity removes the intent it returns, so the later null checks mean
        // nothing further was started.
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogVideoConfirm.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getBooleanExtra("push", false));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a service
        // context, as happens here.
        assertTrue((video.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The timestamp is one minute in the past, in yyyyMMddHHmmss form in the JVM's default
        // time zone. It sends the audio request as an old one.
        String minuteAgo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - 60000));
        post("videoProc.php", "type=send&id=peer1&peer_id=me1&kind=audio&rdate=" + minuteAgo);
        post("fcmProc.php", "type=response_video_chat&friendUserId=me1&calluserid=peer1");
        post("fcmProc.php", "type=refuse_video_audio_chat&friendUserId=me1&calluserid=peer1");
        receiveAll("me1");
        // Neither the old request nor the response and refusal pushes started any screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        // video2 off (Setting2Activity) refuses requests only while the app's process is not running.
        Setting2Activity settings = Robolectric.buildActivity(Setting2Activity.class).setup().get();
        ((CheckBox) settings.findViewById(R.id.cb_Video2)).setChecked(false);
        post("videoProc.php", "type=send&id=peer1&peer_id=me1&kind=audio");
        receiveAll("me1");
        // With video2 off, the request still opens DialogAudioConfirm while the default process
        // list is in place.
        assertEquals(DialogAudioConfirm.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The only running process is given a name that differs from the package name, so the
        // app's own process no longer appears in the list.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = app.getPackageName() + ":remote";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
        post("videoProc.php", "type=send&id=peer1&peer_id=me1&kind=video");
        receiveAll("me1");
        assertNull(shadowOf(app).getNextStartedActivity());
        // The refused request did not fall back to a notification either.
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    /** Background notifications with Setting2Activity's alert, sound and vibration switches. */
    @Test
    public void backgroundNotificationsFollowSettings() {
        topActivity(LAUNCHER);
        // An admin message is posted under id 0 with its adminmsg text; tapping it opens
        // LoginActivity. With default settings it carries both a sound and the vibrate default.
        receive(map("type", "admin_msg", "adminmsg", "점검 안내", "callnickname", "admin"));
        Notification admin = notification(0);
        assertEquals("점검 안내", text(admin));
        assertEquals(LoginActivity.class.getName(), shadowOf(admin.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(admin.sound != null && (admin.defaults & Notification.DEFAULT_VIBRATE) != 0);
        // point_working shows a fixed text rather than any content from the push, under the sender
        // nickname's hash.
        receive(map("type", "point_working", "callnickname", "보낸이", "calluserid", "peer1"));
        assertEquals("메세지가 도착했습니다", text(notification("보낸이".hashCode())));

        // Unchecking the boxes changes the settings that the service reads for the next push.
        Setting2Activity settings = Robolectric.buildActivity(Setting2Activity.class).setup().get();
        ((CheckBox) settings.findViewById(R.id.cb_Sound)).setChecked(false);
        ((CheckBox) settings.findViewById(R.id.cb_Vib)).setChecked(false);
        receive(map("type", "chat_msg", "callnickname", "조용히", "calluserid", "peer2"));
        Notification quiet = notification("조용히".hashCode());
        assertTrue(quiet.sound == null && (quiet.defaults & Notification.DEFAULT_VIBRATE) == 0);

        ((CheckBox) settings.findViewById(R.id.cb_Alert)).setChecked(false);
        receive(map("type", "send_chat_contents", "callnickname", "알림끔", "calluserid", "peer3"));
        assertNull(notification("알림끔".hashCode()));
    }

    /** A push with no type, such as a plain notification message, is left alone in either state. */
    @Test
    public void pushWithoutATypeIsLeftAlone() {
        // The component names MainActivity, but no instance is built; only the reported front task
        // makes the app count as foreground.
        topActivity(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class));
        receive(map());
        topActivity(LAUNCHER);
        receive(map());
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    /** Hands one push to the service as Firebase does. */
    static void receive(Map<String, String> data) {
        // Each push gets a freshly created service instance. idleFor(50) then lets posted work run
        // before the caller asserts.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        idleFor(50);
    }

    void receiveAll(String memberId) {
        // The pushes are handed over in the order the server queued them for this member.
        for (Map<String, String> push : server.takePushes(memberId)) {
            receive(push);
        }
    }

    static Map<String, String> map(String... kv) {
        Map<String, String> map = new HashMap<>();
        // Arguments are read as key, value pairs. An odd count throws at kv[i + 1], no arguments
        // gives an empty map, and a repeated key keeps the later value.
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /** What the device reports as the top activity of the front task. */
    static void topActivity(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The list replaces any earlier task list, so the last call decides the foreground state.
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    static Notification notification(int id) {
        return notifications().getNotification(id);
    }

    static String text(Notification notification) {
        // If the notification has no text, String.valueOf turns the null into "null" instead of
        // throwing.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    static boolean sent(String action) {
        // The search covers every broadcast sent since the test began.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    void register(String id, String nickname) throws Exception {
        // The nickname goes into the body unencoded; gender and age are fixed for every registered
        // member.
        post("accountProc.php", "type=regist&id=" + id + "&nickname=" + nickname + "&gender=m&age=30");
    }
}

package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.talkntalk.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kr.ixvanor.AppTestBase;
import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.MyFirebaseMessagingService;
import kr.ixvanor.commonlib.PrefManager;
import kr.ixvanor.rtc.ConnectionParameters;
import kr.ixvanor.rtc.RtcClient;
import kr.ixvanor.rtc.RtcListener;
import kr.ixvanor.rtc.SignalingClient;
import kr.ixvanor.rtc.SignalingListener;

/**
 * Video and voice calls between the app's member and a second member. The second member's call
 * screen is the same kr.ixvanor.rtc classes driven as VideoChatActivity drives them, and its
 * requests go straight to the server stand-in; signalling crosses the RtcServer stand-in.
 */
public class CallTest extends AppTestBase {

    /**
     * A fixed id, so the test can address the peer in requests and pushes without a lookup.
     */
    static final String PEER = "peer-call-0001";

    MainActivity main;
    String me;

    /** The app's member signs up and lands in MainActivity; the peer is made by a direct request. */
    void start(boolean female, String peerSex) throws Exception {
        // A fresh process (no refused request yet) on a device that plays the ring sound.
        IxvaNorApplication.lastTime = 0;
        // Every data source gets media info, so ShadowMediaPlayer accepts the ring sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The peer is registered before sign-up, so it already exists when the app first loads its
        // lists.
        post("accountProc.php", "type=regist&id=" + PEER + "&nickname=영희&gender=" + peerSex + "&age=30");
        // Built from the intent LoginActivity started, so MainActivity gets the same extras.
        Intent intent = startedActivity(signUp(female ? "이지수" : "김철수", female), MainActivity.class);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        me = IxvaNorApplication.getMemberId();
        idleFor(500);
    }

    /** Hands the pushes the server keeps for the member to the app, which is in the foreground. */
    List<Map<String, String>> deliverPushes(String memberId) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // MainActivity on top makes the pushes follow the foreground path.
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        List<Map<String, String>> pushes = server.takePushes(memberId);
        for (Map<String, String> push : pushes) {
            // A new service instance per push, as Firebase uses.
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        }
        idleFor(100);
        return pushes;
    }

    static boolean has(List<Map<String, String>> pushes, String type) {
        for (Map<String, String> push : pushes) {
            if (type.equals(push.get("type"))) {
                return true;
            }
        }
        return false;
    }

    static String rtcUrl() {
        // The RTC server address the app stored; empty until the app has stored one.
        return new PrefManager(RuntimeEnvironment.getApplication()).getStringInMode("RTC_SERVER_INFO", "", 4);
    }

    /** Takes the next start of that class from the started activities; fails if there is none. */
    static Intent take(Class<?> type) {
        // Starts are looked up on the main screen, and intents of other classes ahead of the match
        // are dropped.
        Intent intent = startedActivity(MainActivity.getInstance(), type);
        assertNotNull(type.getSimpleName() + " not started", intent);
        // Consumed, so the next take of the same class finds the next start.
        shadowOf(MainActivity.getInstance()).getNextStartedActivity();
        return intent;
    }

    /** Builds the next activity of that class the app started. */
    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, take(type)).setup().get();
    }

    /** The chat room with her, as the room list opens it. */
    ChatContentsViewActivity openRoom() {
        // The same extras the room list puts on the intent.
        Intent intent = new Intent(main, ChatContentsViewActivity.class).putExtra("myuserid", me).putExtra("peeruserid", PEER)
                .putExtra("peernickname", "영희").putExtra("peerprofileimgurl", "").putExtra("mynickname", "김철수")
                .putExtra("mylocation", "").putExtra("ulike", "0");
        return Robolectric.buildActivity(ChatContentsViewActivity.class, intent).setup().get();
    }

    /** Taps OK on her profile dialog as the video tab opens it. */
    void requestFromProfile() {
        Intent profile = new Intent(main, DialogVideoProfile.class).putExtra("peer_id", PEER).putExtra("profile_img_url", "")
                .putExtra("nickname", "영희").putExtra("sex", "f").putExtra("age", "30").putExtra("ulike", "0")
                .putExtra("ischeckok", false);
        Robolectric.buildActivity(DialogVideoProfile.class, profile).setup().get().findViewById(R.id.btn_ok).performClick();
    }

    /** He calls her from the video tab's profile dialog and she accepts; returns his call screen, connected. */
    VideoChatActivity videoCall(PeerCall her) throws Exception {
        // The video tab's profile dialog: OK asks the server to call her; the waiting screen opens.
        requestFromProfile();
        // Waits for the server's reply to the request from the profile dialog.
        idleUntil(() -> startedActivity(main, DialogVideoIng.class) != null);
        DialogVideoIng ing = open(DialogVideoIng.class);
        assertTrue(has(server.takePushes(PEER), "request_video_chat"));

        // She accepts: her call screen connects and hands its socket id to the server, which tells him.
        idleUntil(() -> her.mySocket != null);
        post("videoProc.php", "type=receive&kind=video&id=" + PEER + "&peerid=" + me + "&calluserid=" + PEER
                + "&videosockid=" + her.mySocket + "&callnickname=영희&callkind=send");
        // The response push closes the waiting screen and starts his call screen.
        deliverPushes(me);
        assertTrue(ing.isFinishing());
        VideoChatActivity call = open(VideoChatActivity.class);

        // init, offer, answer and candidates cross the signalling stand-in; both sides connect.
        idleUntil(() -> her.connected && call.callStartTime > 0 && !"".equals(call.connectionLogId));
        return call;
    }

    @Test
    public void videoCallFromProfile() throws Exception {
        start(false, "f");
        // The server's balance and the app's own copy are both set, since the app checks its copy
        // before calling.
        server.data().setPoint(me, 2000);
        IxvaNorApplication.setPoint("2000");
        PeerCall her = new PeerCall(rtcUrl(), true);
        VideoChatActivity call = videoCall(her);
        List<JSONObject> log = server.data().getConnections();
        assertEquals(1, log.size());
        assertEquals("video", log.get(0).getString("mode"));
        assertEquals(View.VISIBLE, call.findViewById(R.id.btnSwitchCamera).getVisibility());

        // The caller pays at second 5: 200 points out, half of it to her.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        idleUntil(() -> server.data().getPoint(me) == 1800);
        assertEquals(400, server.data().getPoint(PEER));

        // A gift during the call.
        call.onClickSendGift(null);
        Intent pick = shadowOf(call).getNextStartedActivityForResult().intent;
        GiftPointActivity gift = Robolectric.buildActivity(GiftPointActivity.class, pick).setup().get();
        RadioGroup group = gift.findViewById(R.id.group_point);
        // The gift choices come from the server; the first child alone does not show they have
        // arrived.
        idleUntil(() -> group.getChildCount() > 1);
        gift.findViewById(R.id.btn_gift_point).performClick();
        idleUntil(gift::isFinishing);
        // The result is passed by hand, because the gift screen was built on its own.
        shadowOf(call).receiveResult(pick, shadowOf(gift).getResultCode(), shadowOf(gift).getResultIntent());
        idleUntil(() -> has(server.takePushes(PEER), "point_working"));
        // The gift costs 1000: 1800 - 1000 = 800, and she goes from 400 to 1400.
        assertEquals(800, server.data().getPoint(me));
        assertEquals(1400, server.data().getPoint(PEER));

        // She hangs up: his screen ends too, logs the end and shows the points he used.
        her.signaling.disconnect();
        idleUntil(call::isFinishing);
        // The main screen shows its own alert after its own reply: the call screen's is found by its text.
        idleUntil(() -> {
            Intent alert = startedActivity(call, DialogAlert.class);
            // Alerts with other text are discarded until the call screen's alert comes.
            if (alert != null && !"총 200포인트를 사용하셨습니다.".equals(alert.getStringExtra("text"))) {
                shadowOf(call).getNextStartedActivity();
                return false;
            }
            return alert != null;
        });
        idleUntil(() -> server.data().getConnections().get(0).has("end"));
        assertNull(VideoChatActivity.getInstance());
    }

    @Test
    public void callScreenDestroyedWithoutEndingLetsTheCallGo() throws Exception {
        start(false, "f");
        PeerCall her = new PeerCall(rtcUrl(), true);
        VideoChatActivity call = videoCall(her);
        // The system destroys the screen, as on rotation, without endCall.
        call.onDestroy();
        assertNull(VideoChatActivity.getInstance());
        assertNull(call.rtcClient);
        // No delayed message is left, so the payment ticks stop.
        assertFalse(call.handler.hasMessages(0));
        // Closes her socket, so it does not carry into the next test.
        her.signaling.disconnect();
    }

    @Test
    public void audioCallAnswered() throws Exception {
        start(true, "m");

        // He asks for a voice call; her app rings with his nickname and she accepts.
        post("videoProc.php", "type=send&kind=audio&pay_type=no&content=&id=" + PEER + "&peer_id=" + me);
        deliverPushes(me);
        DialogAudioConfirm ringing = open(DialogAudioConfirm.class);
        assertEquals("영희", ((TextView) ringing.findViewById(R.id.txt_nic)).getText().toString());
        ringing.findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> startedActivity(main, VideoChatActivity.class) != null);
        VideoChatActivity call = open(VideoChatActivity.class);

        // Her call screen hands its socket id to the server, which tells his app; he starts the handshake.
        List<Map<String, String>> answer = new java.util.ArrayList<>();
        // Pushes are collected across rounds, because the answer may arrive among other pushes.
        idleUntil(() -> answer.addAll(server.takePushes(PEER)) && has(answer, "response_audio_chat"));
        Map<String, String> push = answer.get(answer.size() - 1);
        assertEquals("send", push.get("callkind"));
        PeerCall him = new PeerCall(rtcUrl(), false);
        idleUntil(() -> him.mySocket != null);
        // He opens the handshake with init to her socket. His PeerCall is audio only.
        him.send(push.get("videosockid"), "init", null);
        idleUntil(() -> him.connected && call.callStartTime > 0 && !"".equals(call.connectionLogId));
        assertEquals(View.VISIBLE, call.findViewById(R.id.layout_calling).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.btnSwitchCamera).getVisibility());
        assertEquals("audio", server.data().getConnections().get(0).getString("mode"));

        // He sends her a gift during the call: her screen plays the gift animation.
        post("fcmProc.php", "type=point_working&callnickname=영희&videosockid=&callkind=1000&point=1000&calluserid=" + PEER
                + "&friendUserId=" + me);
        deliverPushes(me);
        assertEquals(View.VISIBLE, call.findViewById(R.id.gift_animation_layout).getVisibility());
        assertEquals(String.format(call.getString(R.string.send_gift_presented), "1000"), ShadowToast.getTextOfLatestToast());

        // She hangs up: his side is told her socket left; the end is logged.
        call.onClickCallEnd(null);
        // His side sees her socket in the leave message from the server.
        idleUntil(() -> call.isFinishing() && push.get("videosockid").equals(him.left));
        idleUntil(() -> server.data().getConnections().get(0).has("end"));
        him.signaling.disconnect();
    }

    @Test
    public void busyRefusedAndRetryWait() throws Exception {
        start(false, "f");
        ChatContentsViewActivity room = openRoom();
        // canLoadOlder shows that the room's first load has finished.
        idleUntil(() -> room.canLoadOlder);

        // She is in another call: the server answers busy.
        post("videoProc.php", "type=videostate&kind=start&id=" + PEER);
        room.onClickRequestAudioChat(null);
        room.requestDialog.findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> room.getString(R.string.videocall_busy).equals(ShadowToast.getTextOfLatestToast()));
        // Clears the busy state before the next request.
        post("videoProc.php", "type=videostate&kind=end&id=" + PEER);

        // She refuses: the waiting screen closes, and a new request must wait.
        room.onClickRequestAudioChat(null);
        room.requestDialog.findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> startedActivity(room, DialogAudioIng.class) != null);
        DialogAudioIng ing = open(DialogAudioIng.class);
        post("fcmProc.php", "type=refuse_video_audio_chat&callnickname=영희&calluserid=" + PEER + "&friendUserId=" + me);
        deliverPushes(me);
        assertTrue(ing.isFinishing());
        assertEquals(main.getString(R.string.videocall_cancel), ShadowToast.getTextOfLatestToast());
        room.onClickRequestAudioChat(null);
        // Right after a refusal, a new request only shows the wait in seconds; lastTime was
        // cleared in start, so the first request had no wait.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("\\d+초 후에 다시 신청할 수 있습니다."));
        assertNull(startedActivity(room, DialogAudioIng.class));

        // Her request to him, which he refuses: she gets the refusing push.
        post("videoProc.php", "type=send&kind=video&pay_type=no&content=&id=" + PEER + "&peer_id=" + me);
        deliverPushes(me);
        open(DialogVideoConfirm.class).findViewById(R.id.btn_cancle).performClick();
        idleUntil(() -> has(server.takePushes(PEER), "refuse_video_audio_chat"));
    }

    @Test
    public void pointsRunOutDuringCall() throws Exception {
        start(false, "f");
        // 20 points is less than the first payment of 200.
        server.data().setPoint(me, 20);

        // His points run out at the first payment: the call ends on both sides and he is asked to charge.
        PeerCall her = new PeerCall(rtcUrl(), true);
        VideoChatActivity call = videoCall(her);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        idleUntil(() -> call.isFinishing() && her.left != null);
        idleUntil(() -> startedActivity(call, DialogCharge.class) != null);
        // Nothing was charged.
        assertEquals(20, server.data().getPoint(me));
        her.signaling.disconnect();
    }

    @Test
    public void tooFewPointsToCall() throws Exception {
        start(false, "f");
        server.data().setPoint(me, 20);

        // In the chat room (which fetches his balance) and on her profile: the charge dialog, no request.
        ChatContentsViewActivity room = openRoom();
        // The app's copy of the balance must be 20 before the request is tapped.
        idleUntil(() -> room.canLoadOlder && "20".equals(IxvaNorApplication.getPoint()));
        room.onClickRequestAudioChat(null);
        take(DialogCharge.class);
        requestFromProfile();
        take(DialogCharge.class);
        // 150 points pay for a voice call (100) but not a video call (200).
        server.data().setPoint(me, 150);
        ChatContentsViewActivity again = openRoom();
        idleUntil(() -> again.canLoadOlder && "150".equals(IxvaNorApplication.getPoint()));
        // Only the video request is tried at 150.
        requestFromProfile();
        take(DialogCharge.class);
        List<Map<String, String>> sent = server.takePushes(PEER);
        assertFalse(has(sent, "request_audio_chat") || has(sent, "request_video_chat"));

        // Too few points to take her call: she is told, and he gets the charge dialog.
        post("videoProc.php", "type=send&kind=video&pay_type=no&content=&id=" + PEER + "&peer_id=" + me);
        deliverPushes(me);
        open(DialogVideoConfirm.class).findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> has(server.takePushes(PEER), "refuse_video_audio_chat_notenough"));
        take(DialogCharge.class);
        assertNull(startedActivity(main, VideoChatActivity.class));
    }

    @Test
    public void timeouts() throws Exception {
        start(false, "f");

        // Nobody answers: the ringing screen closes by itself, and so does the waiting one.
        post("videoProc.php", "type=send&kind=video&pay_type=no&content=&id=" + PEER + "&peer_id=" + me);
        deliverPushes(me);
        DialogVideoConfirm ring = open(DialogVideoConfirm.class);
        // Shortens the countdown, so the ringing screen closes after about 2 s of idling.
        ring.remainingSeconds = 2;
        idleUntil(ring::isFinishing);
        assertEquals("수락을 하지 않아 자동으로 종료되었습니다.", ShadowToast.getTextOfLatestToast());
        // Closing by itself sends her nothing.
        assertTrue(server.takePushes(PEER).isEmpty());

        Intent waiting = new Intent(main, DialogVideoIng.class).putExtra("mPeerUserID", PEER).putExtra("peerprofileimg", "")
                .putExtra("peersex", "f").putExtra("peerage", "30").putExtra("peernic", "영희").putExtra("hit", "0");
        DialogVideoIng ing = Robolectric.buildActivity(DialogVideoIng.class, waiting).setup().get();
        // Waits for the first tick, then puts the shown count at 1; the screen is expected to
        // finish after that.
        idleUntil(() -> "29".equals(ing.countText.getText().toString()));
        ing.countText.setText("1");
        idleUntil(ing::isFinishing);
        assertEquals("상대방이 부재중입니다. 추후 다시 시도해주세요", ShadowToast.getTextOfLatestToast());
    }

    /** The other member's call screen: SignalingClient and RtcClient as VideoChatActivity joins them. */
    static class PeerCall implements SignalingListener, RtcListener {
        final RtcClient rtc = new RtcClient();
        final SignalingClient signaling;
        /**
         * Written on the signalling socket's thread and read by the test thread, hence volatile.
         */
        volatile String mySocket, peerSocket, left;
        volatile boolean connected;

        PeerCall(String url, boolean video) {
            // Passed the app's context, no view (null) and a ConnectionParameters whose first
            // argument says whether video is on.
            rtc.init(RuntimeEnvironment.getApplication(), null,
                    new ConnectionParameters(video, false, 0, 0, 0, 0, "VP9", true, 0, "opus", true, "", "", "", ""), this);
            signaling = new SignalingClient(this, url);
        }

        @Override
        public void onPeerReady(String socketId) {
            mySocket = socketId;
        }

        @Override
        public void handleSignal(String type, String from, JSONObject payload) {
            try {
                // init names the other side's socket; later descriptions and candidates go to it.
                if ("init".equals(type)) {
                    peerSocket = from;
                    rtc.createPeerConnection();
                } else if ("offer".equals(type) || "answer".equals(type)) {
                    // The message type, offer or answer, is also the canonical form of the
                    // description type.
                    rtc.setRemoteDescription(new SessionDescription(SessionDescription.Type.fromCanonicalForm(type), payload.getString("sdp")));
                    if ("offer".equals(type)) {
                        // Only an offer is answered; an answer completes the exchange.
                        rtc.createAnswer();
                    }
                } else if ("candidate".equals(type)) {
                    rtc.addIceCandidate(new IceCandidate(payload.getString("id"), payload.getInt("label"), payload.getString("candidate")));
                }
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void onSocketMessage(String socketId) {
            left = socketId;
        }

        @Override
        public void onConnectionLost() {
        }

        @Override
        public void sendIceCandidate(IceCandidate candidate) {
            // peerSocket must already be set, by init or by send, before candidates are sent.
            signaling.sendCandidate(peerSocket, candidate);
        }

        @Override
        public void sendSessionDescription(SessionDescription sdp) {
            try {
                // The message type and the payload's type field are the same.
                send(peerSocket, sdp.type.canonicalForm(), new JSONObject().put("type", sdp.type.canonicalForm()).put("sdp", sdp.description));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }

        /** Sends to the peer's socket as the call screen does ("init" first when it knows the peer). */
        void send(String to, String type, JSONObject payload) {
            // Records the target, so the description and candidates that follow go to the same
            // socket.
            peerSocket = to;
            try {
                signaling.sendMessage(to, type, payload);
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void onRemoteDescription(SessionDescription sdp) {
        }

        @Override
        public void onDataChannelMessage(String message) {
        }

        @Override
        public void onIceConnected() {
            // Set once and never cleared; one PeerCall serves one call.
            connected = true;
        }

        @Override
        public void onPeerLeft() {
        }
    }
}

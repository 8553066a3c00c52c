package kr.ixvanor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kr.ixvanor.AppTestBase;
import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.MyFirebaseMessagingService;

/**
 * What the chat tests share: the peer is a second member made by direct requests to the stand-in
 * (as the peer's app sends them), and the pushes the server keeps for the app's member reach the
 * app through MyFirebaseMessagingService with the app in the foreground.
 */
abstract class ChatTestBase extends AppTestBase {

    /** Signs up a second member through the stand-in. */
    void peer(String id, String nickname, String sex) throws Exception {
        // Every peer signs up aged 30; only the id, nickname and sex vary between tests.
        post("accountProc.php", "type", "regist", "id", id, "nickname", nickname, "gender", sex, "age", "30");
    }

    /** The peer sends a chat text to the app's member (pay_type as the peer's app picks it). */
    void peerSays(String peerId, String text, String payType) throws Exception {
        // The text is URL-encoded in UTF-8 before it goes into the request, as the peer's app
        // sends it.
        post("chatProc.php", "type", "send", "id", peerId, "peer_id", IxvaNorApplication.getMemberId(), "kind", "text",
                "pay_type", payType, "content", URLEncoder.encode(text, "UTF-8"));
    }

    /** The messages the server keeps between the peer and the app's member, as the peer reads them. */
    String storedFor(String peerId) throws Exception {
        // Kind "after" with both indexes at 0 asks for every message from the start; the chatList
        // array comes back as JSON text, "[]" when nothing is stored.
        return post("chatProc.php", "type", "get_chat", "id", peerId, "peer_id", IxvaNorApplication.getMemberId(), "kind", "after",
                "first_ind", "0", "last_ind", "0").getJSONArray("chatList").toString();
    }

    /** The room as the room list opens it. */
    static ChatContentsViewActivity openRoom(String peerId, String peerNickname) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatContentsViewActivity.class)
                .putExtra("myuserid", IxvaNorApplication.getMemberId()).putExtra("peeruserid", peerId)
                .putExtra("peernickname", peerNickname).putExtra("peerprofileimgurl", "")
                .putExtra("mynickname", IxvaNorApplication.getNickname()).putExtra("mylocation", IxvaNorApplication.getLocation())
                .putExtra("ulike", "0");
        // setup() runs create, start and resume, so the room has already asked for its first page
        // when this returns.
        ChatContentsViewActivity room = Robolectric.buildActivity(ChatContentsViewActivity.class, intent).setup().get();
        // Done when the first page is listed (an empty room has no earlier page to ask for).
        idleUntil(() -> room.canLoadOlder || room.chatAdapter.getCount() > 0);
        return room;
    }

    /** Hands the pushes the server keeps for the member to the app, which is in the foreground. */
    List<Map<String, String>> deliverPushes(String memberId) {
        return deliverPushes(memberId, new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The same with the given screen on top of the device. */
    List<Map<String, String>> deliverPushes(String memberId, ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Only this one task is reported, with top as its top activity, so the app reads as in the
        // foreground with that screen on top.
        task.topActivity = top;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        List<Map<String, String>> pushes = server.takePushes(memberId);
        for (Map<String, String> push : pushes) {
            // Each push gets a newly created service, so nothing carries over from one push to the
            // next.
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        }
        return pushes;
    }

    /** The next screen the room starts for a result with this action or class. */
    static Intent nextForResult(Activity activity, String actionOrClass) {
        // Drops started-for-result screens that match neither the action nor the component's class
        // name, and keeps waiting while none has been started.
        idleUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
            while (next != null && !actionOrClass.equals(next.intent.getAction())
                    && (next.intent.getComponent() == null || !actionOrClass.equals(next.intent.getComponent().getClassName()))) {
                shadowOf(activity).getNextStartedActivityForResult();
                next = shadowOf(activity).peekNextStartedActivityForResult();
            }
            return next != null;
        });
        // Takes the match off the queue, so a later call looks past it.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * Joins the push types with commas in delivery order: two chat pushes give
     * "chat_msg,chat_msg", no pushes give "".
     */
    static String types(List<Map<String, String>> pushes) {
        StringBuilder s = new StringBuilder();
        for (Map<String, String> push : pushes) {
            s.append(s.length() == 0 ? "" : ",").append(push.get("type"));
        }
        return s.toString();
    }
}

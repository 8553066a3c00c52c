/*
 * Dispatches broadcast actions to the chat screen by comparing intent.getAction() against fixed
 * action strings and calling the matching activity method with extras pulled from the intent. Two
 * separate if-else chains are checked in turn. The first covers room unlinking and incoming or
 * answered video and audio calls. The second covers call prompts, read receipts, refresh,
 * refusals, point updates and the no-point alert. The action must be non-null, because equals is
 * called on it.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

/**
 * 채팅 화면 관련 브로드캐스트 액션을 처리한다.
 */
class ChatBroadcastReceiver extends BroadcastReceiver {
    /**
     * Chat screen that receives every dispatched call; its peerUserId filters unlink events.
     */
    final ChatContentsViewActivity activity;

    ChatBroadcastReceiver(ChatContentsViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("talkntalkkr.ixvanor.unlink_chatroom")) {
            String peerId = intent.getStringExtra("peerId");
            // Only an unlink aimed at this room's peer closes the screen, and the "peerId" extra
            // must be present because equals is called on it. The flag is set first, so it is
            // already true during any teardown that finish() triggers.
            if (peerId.equals(activity.peerUserId)) {
                activity.roomUnlinked = true;
                activity.finish();
            }
        } else if (action.equals("talkntalkkr.ixvanor.request_video_chat")) {
            // The extras, under the keys "peer_id", "id", "nicname", "age", "sex" and
            // "profile_img_url", are passed on unchecked to showIncomingVideoRequest.
            String peerId = intent.getStringExtra("peer_id");
            String videoSockId = intent.getStringExtra("id");
            String nickname = intent.getStringExtra("nicname");
            String age = intent.getStringExtra("age");
            String sex = intent.getStringExtra("sex");
            String profileUrl = intent.getStringExtra("profile_img_url");
            activity.showIncomingVideoRequest(peerId, videoSockId, nickname, age, sex, profileUrl);
        } else if (action.equals("talkntalkkr.ixvanor.request_audio_chat")) {
            activity.showAudioChatRequest();
        } else if (action.equals("talkntalkkr.ixvanor.response_video_chat")) {
            // Both response actions carry the same two extras, "videosockid" and "callkind", and
            // differ only in which call screen they start.
            String sockId = intent.getStringExtra("videosockid");
            String callKind = intent.getStringExtra("callkind");
            activity.startVideoCallActivity(sockId, callKind);
        } else if (action.equals("talkntalkkr.ixvanor.response_audio_chat")) {
            String sockId = intent.getStringExtra("videosockid");
            String callKind = intent.getStringExtra("callkind");
            activity.startAudioCallActivity(sockId, callKind);
        }
        // This starts a new chain rather than continuing the else-if. Because every action string
        // differs, an action still reaches at most one branch across both chains.
        if (action.equals("talkntalkkr.ixvanor.ask_request_video_chat")) {
            activity.askVideoChat();
        } else if (action.equals("talkntalkkr.ixvanor.ask_request_audio_chat")) {
            activity.askAudioChat();
        } else if (action.equals("talkntalkkr.ixvanor.peer_read_chat")) {
            // A read receipt from the peer marks every adapter message read without reloading
            // anything.
            activity.chatAdapter.markAllRead();
        } else if (action.equals("talkntalkkr.ixvanor.peer_chat_refresh")) {
            // The peer is marked as having read, then only the messages after lastMessageId are
            // loaded.
            activity.chatAdapter.markAllRead();
            activity.loadNewMessages(activity.lastMessageId, false, true);
        } else if (action.equals("talkntalkkr.ixvanor.refuse_video_audio_chat")) {
            String kind = intent.getStringExtra("kind");
            // "kind" is forwarded unchecked; handleCallResponse decides what a refusal does.
            activity.handleCallResponse(kind);
        } else if (action.equals("talkntalkkr.ixvanor.update_point")) {
            String kind = intent.getStringExtra("kind");
            String target = intent.getStringExtra("target");
            // A gift send reloads newer messages for any target. Only target "chat" also refreshes
            // points. Example: kind "gift_send" with target "chat" reloads, refreshes points and
            // formats "point" into the gift toast, while any other kind with target "chat" only
            // refreshes points.
            if ("gift_send".equals(kind)) {
                activity.refreshMessages(activity.lastMessageId, false);
            }
            if ("chat".equals(target)) {
                activity.refreshMyPoint(false);
                if ("gift_send".equals(kind)) {
                    String point = intent.getStringExtra("point");
                    Toast.makeText(activity.context,
                            String.format(activity.getResources().getString(R.string.send_gift_presented), point),
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else if (action.equals("talkntalkkr.ixvanor.no_point")) {
            // The alert has an OK button with no listener, so the chat screen stays open
            // underneath it.
            new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT)
                    .setTitle(activity.getResources().getString(R.string.chat_close))
                    .setMessage(activity.getResources().getString(R.string.disconnect_no_point))
                    .setPositiveButton(activity.getResources().getString(R.string.ok), null).show();
        }
    }
};

/*
 * Handles the server's answer to whether the user already has a chat with a peer chosen from the
 * near list. On "success" it shows a toast and opens the chat screen with both users' details. Any
 * other result opens the send-talk dialog so a first message can be sent. The peer's details are
 * captured in the constructor because this runs later, after the request returns.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatCheckCallback implements ResultCallback {
    final NearListFragment activity;
    final String peerId;
    final String peerNickname;
    final String peerSex;
    final String peerAge;
    final String peerDistance;
    /**
     * Forwarded only to the send-talk dialog; the chat screen path does not use it.
     */
    final String point;

    ChatCheckCallback(NearListFragment activity, String peerId, String peerNickname, String peerSex, String peerAge, String peerDistance, String point) {
        this.activity = activity;
        this.peerId = peerId;
        this.peerNickname = peerNickname;
        this.peerSex = peerSex;
        this.peerAge = peerAge;
        this.peerDistance = peerDistance;
        this.point = point;
    }

    @Override
    public void onResult(final Boolean result, final String message) {
        // A false result means the request itself failed, so only the connection-failure toast is
        // shown.
        if (result) {
            try {
                JSONObject response = new JSONObject(message);
                // getString throws JSONException if "result" is missing; the catch below shows
                // that message as a toast.
                String resultStr = response.getString("result");

                if ("success".equals(resultStr)) {
                    Toast.makeText(activity.context, "이미 대화중인 사용자입니다.", Toast.LENGTH_SHORT)
                            .show();
                    // The chat screen reads extras under its own key names ("peeruserid",
                    // "peerSex", ...), which differ from the send-talk dialog's keys below.
                    Intent intent = new Intent(activity.context, ChatContentsViewActivity.class);
                    intent.putExtra("myuserid", activity.userId);
                    intent.putExtra("mynickname", IxvaNorApplication.getNickname());
                    intent.putExtra("mylocation", IxvaNorApplication.getLocation());
                    intent.putExtra("peeruserid", peerId);
                    intent.putExtra("peernickname", peerNickname);
                    intent.putExtra("peerSex", peerSex);
                    intent.putExtra("peerAge", peerAge);
                    intent.putExtra("peerDistance", peerDistance);
                    activity.startActivity(intent);
                } else {
                    // Any value other than "success", including an unexpected one, leads here.
                    Intent intent = new Intent(activity.context, DialogSendTalk.class);
                    intent.putExtra("myId", activity.userId);
                    intent.putExtra("targetId", peerId);
                    intent.putExtra("targetNickName", peerNickname);
                    intent.putExtra("targetSex", peerSex);
                    intent.putExtra("targetAge", peerAge);
                    intent.putExtra("point", point);
                    intent.putExtra("distance", peerDistance);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                }
            } catch (JSONException e) {
                // For malformed JSON or a missing key, no screen opens; only the exception text is
                // shown.
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(
                            activity.context,
                            activity.getActivity().getString(R.string.fail_to_connect),
                            Toast.LENGTH_SHORT)
                    .show();
        }
    }
}

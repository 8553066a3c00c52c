/*
 * Handles the server's answer on whether a chat with the tapped user is already open. A "success"
 * status shows a toast and opens the existing chat screen with both users' ids and names. Any
 * other status opens the send-message dialog, carrying the target's data, the price and the
 * distance. This is the last step of the chain that starts in CommunityFragment.handleItemAction
 * and goes through PriceCheckCallback.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatStartCallback implements ResultCallback {
    final CommunityFragment fragment;
    final String targetId;
    final String targetNickname;
    final String targetSex;
    final String targetAge;
    /**
     * The message price as a string, passed from PriceCheckCallback, and forwarded to the send
     * dialog unchanged.
     */
    final String point;
    final String distance;

    ChatStartCallback(CommunityFragment fragment, String targetId, String targetNickname, String targetSex, String targetAge, String point, String distance) {
        this.fragment = fragment;
        this.targetId = targetId;
        this.targetNickname = targetNickname;
        this.targetSex = targetSex;
        this.targetAge = targetAge;
        this.point = point;
        this.distance = distance;
    }

    @Override
    public void onResult(Boolean result, String object) {
        // A failed request (result false) does nothing and shows no message.
        if (result) {
            try {
                JSONObject jsonObj = new JSONObject(object);
                String status = jsonObj.getString("result");
                Intent intent;
                if ("success".equals(status)) {
                    Toast.makeText(fragment.context, "이미 대화중인 사용자입니다.", Toast.LENGTH_SHORT).show();
                    // My id comes from the fragment, while my nickname and location are read from
                    // the application at this moment.
                    intent = new Intent(fragment.context, ChatContentsViewActivity.class);
                    intent.putExtra("myuserid", fragment.myId);
                    intent.putExtra("mynickname", IxvaNorApplication.getNickname());
                    intent.putExtra("mylocation", IxvaNorApplication.getLocation());
                    intent.putExtra("peeruserid", targetId);
                    intent.putExtra("peernickname", targetNickname);
                    fragment.startActivity(intent);
                } else {
                    intent = new Intent(fragment.context, DialogSendTalk.class);
                    intent.putExtra("myId", fragment.myId);
                    intent.putExtra("targetId", targetId);
                    intent.putExtra("targetNickName", targetNickname);
                    intent.putExtra("targetSex", targetSex);
                    intent.putExtra("targetAge", targetAge);
                    intent.putExtra("point", point);
                    intent.putExtra("distance", distance);
                    // SINGLE_TOP reuses the send dialog if it is already on top, so it does not
                    // stack a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    fragment.startActivity(intent);
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing "result" key shows the parser's message as a toast
                // and starts nothing.
                Toast.makeText(fragment.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Processes the reply to an audio call request. On a "success" result it reports the peer as busy
 * when msg is "videoing". Otherwise it reloads newer messages, notifies the peer unless msg is
 * "block", and opens DialogAudioIng with the peer's profile data. Any other result shows a failure
 * dialog. All screen state is read through parent.activity, and both success paths call dismiss on
 * requestDialog, so that field must be non-null when a success reply arrives.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 음성 통화 요청 결과를 처리하는 콜백.
 */
class AudioCallResponseCallback implements ResultCallback {
    /**
     * Listener that issued the request; its activity field is the only route to the chat screen.
     */
    final AudioCallClickListener parent;

    AudioCallResponseCallback(AudioCallClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Boolean isSuccess, String jsonResponse) {
        if (isSuccess) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                if ("success".equals(jsonObject.getString("result"))) {
                    // "msg" is read with getString, so a success reply without it throws and ends
                    // in the catch toast.
                    if (jsonObject.getString("msg").equals("videoing")) {
                        Toast toast = Toast.makeText(parent.activity, parent.activity.getString(R.string.videocall_busy),
                                Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                        parent.activity.requestDialog.dismiss();
                    } else {
                        // Messages newer than lastMessageId are reloaded before the peer is
                        // notified and the call screen starts.
                        parent.activity.refreshMessages(parent.activity.lastMessageId, false);
                        // With msg "block" the peer notification is skipped, but the call screen
                        // is still opened.
                        if (!"block".equals(jsonObject.getString("msg"))) {
                            parent.activity.sendChatContents(parent.activity.peerUserId, parent.activity.myNickname,
                                    parent.activity.myUserId, "");
                        }
                        // The extras copy the peer's id, profile image URL, gender, age, nickname
                        // and like info under the keys shown.
                        Intent intent = new Intent(parent.activity, DialogAudioIng.class);
                        intent.putExtra("mPeerUserID", parent.activity.peerUserId);
                        intent.putExtra("peerprofileimg", parent.activity.peerProfileImageUrl);
                        intent.putExtra("peersex", parent.activity.peerGender);
                        intent.putExtra("peerage", parent.activity.peerAge);
                        intent.putExtra("peernic", parent.activity.peerNickname);
                        intent.putExtra("hit", parent.activity.peerLikeInfo);
                        parent.activity.startActivity(intent);
                        parent.activity.requestDialog.dismiss();
                    }
                } else {
                    // A non-success result shows a dialog with a lone OK button, and requestDialog
                    // is not dismissed on this path.
                    new AlertDialog.Builder(parent.activity.context, AlertDialog.THEME_HOLO_LIGHT)
                            .setTitle(parent.activity.getResources().getString(R.string.fail))
                            .setMessage(parent.activity.getResources().getString(R.string.fail_audio_chat))
                            .setPositiveButton(parent.activity.getResources().getString(R.string.ok), null).show();
                }
            } catch (JSONException e) {
                Toast.makeText(parent.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
};

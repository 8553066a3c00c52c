/*
 * Handles a tap on "accept" for an incoming audio-chat request. It closes the request dialog, then
 * either refuses the call and sends the user to a charge dialog, or opens the audio call screen.
 * The refusal path is taken only when the local gender is "m", the peer's is "f", and the point
 * balance is below the required audio points.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;

class AcceptAudioClickListener implements View.OnClickListener {
    final ChatContentsViewActivity activity;

    AcceptAudioClickListener(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestDialog.dismiss();

        // Both point values arrive as strings and are parsed here, so a non-numeric value throws
        // NumberFormatException. Example: balance "20" with required "30" gives 20 < 30 and takes
        // the refusal branch.
        if (activity.myGender.equals("m")
                && activity.peerGender.equals("f")
                && Integer.parseInt(IxvaNorApplication.getPoint())
                < Integer.valueOf(activity.audioRequiredPoints)) {
            // Tells the peer the request was refused for lack of points; this code differs from
            // the plain refusal sent by RejectAudioClickListener.
            activity.sendEncodedMessage(
                    "refuse_video_audio_chat_notenough",
                    activity.peerUserId,
                    activity.myNickname,
                    activity.myUserId,
                    "",
                    "");
            activity.sendTextMessage(activity.getString(R.string.reject_audio_chat));
            Intent intent = new Intent(activity.context, DialogCharge.class);
            // The charge dialog message embeds the per-30-second audio cost taken from
            // audioRequiredPoints.
            intent.putExtra(
                    "message",
                    "포인트가 부족하여 음성채팅을 할수 없습니다.\n 30초당 "
                            + activity.audioRequiredPoints
                            + "포인트가 요구되므로, 포인트를 충전후 이용해주세요. ");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } else {
            // Every other case, including a balance exactly equal to the required points, starts
            // the call in "receive" mode.
            activity.startAudioCallActivity("", "receive");
        }
    }
}

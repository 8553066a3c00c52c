package kr.ixvanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;

//受信イベント処理定義クラス
class CallEventReceiver extends BroadcastReceiver {
	final MainActivity activity;

	CallEventReceiver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("talkntalkkr.ixvanor.request_video_chat")) {
			String peerId = intent.getStringExtra("peer_id");
			String peerSockId = intent.getStringExtra("id");
			String nickname = intent.getStringExtra("nicname");
			String age = intent.getStringExtra("age");
			String userSex = intent.getStringExtra("sex");
			String profileImageUrl = intent.getStringExtra("profile_img_url");

			activity.handleIncomingVideoCall(peerId, peerSockId, nickname, age, userSex, profileImageUrl);
		} else if (action.equals("talkntalkkr.ixvanor.response_video_chat")) {
			if (DialogVideoIng.getInstance() != null) {
				DialogVideoIng.getInstance().finish();
			}
			String sockId = intent.getStringExtra("videosockid");
			String kind = intent.getStringExtra("callkind");
			String caluserid = intent.getStringExtra("calluserid");
			String callnickname = intent.getStringExtra("callnickname");
			activity.startVideoChatActivity(sockId, kind, caluserid, callnickname);
		} else if (action.equals("talkntalkkr.ixvanor.response_video_dialog")) {
			int answer = intent.getIntExtra("type", 0);
			String peeruserid = intent.getStringExtra("peer_id");
			String myuserId = IxvaNorApplication.getMemberId();
			String mynickName = IxvaNorApplication.getNickname();
			String peersex = intent.getStringExtra("sex");
			String peernic = intent.getStringExtra("peer_nic");
			if (answer == 1) {
				activity.sendUserMessage("refuse_video_audio_chat", peeruserid, mynickName, myuserId, "", "");
			}
			if (answer == 2) {
				activity.onClickUserBlock(myuserId, peeruserid);
			}
			if (answer == 3) {
				if (IxvaNorApplication.getSex().equals("m")) {
					if (peersex.equals("f")) {
						int micpoint = Integer.parseInt(activity.videoPrice);
						if (Integer.parseInt(IxvaNorApplication.getPoint()) < micpoint) {
							activity.sendUserMessage("refuse_video_audio_chat_notenough", peeruserid, mynickName, myuserId, "", "");
							activity.sendTextMessage(activity.getString(R.string.reject_video_chat), peeruserid);
							Intent intent2 = new Intent(activity.context, DialogCharge.class);
							intent2.putExtra("message", "영상채팅을 위한 포인트가 부족합니다 ㅜㅜ.\n 포인트를 충전후 이용해주세요. \n\n 지금 충전 하시겠습니까?");
							intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							activity.startActivity(intent2);
							return;
						}
					}
				}
				activity.startVideoChatActivity("", "receive", peeruserid, peernic);
			}
		} else if (action.equals("talkntalkkr.ixvanor.response_video_dialog_res")) {
			AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setMode(AudioManager.MODE_NORMAL);
			String peerId = intent.getStringExtra("peer_id");
			activity.handleCallResponse(true, peerId);
		} else if (action.equals("talkntalkkr.ixvanor.refuse_video_audio_chat")) {
			String type2 = intent.getStringExtra("kind");
			activity.showCallResult(type2);
		} else if (action.equals("talkntalkkr.ixvanor.request_audio_chat")) {
			String peerId2 = intent.getStringExtra("peer_id");
			String peerSockId2 = intent.getStringExtra("id");
			String nickname2 = intent.getStringExtra("nicname");
			String age2 = intent.getStringExtra("age");
			String userSex2 = intent.getStringExtra("sex");
			String profileImageUrl2 = intent.getStringExtra("profile_img_url");

			activity.handleIncomingAudioCall(peerId2, peerSockId2, nickname2, age2, userSex2, profileImageUrl2);
		} else if (action.equals("talkntalkkr.ixvanor.response_audio_chat")) {
			if (DialogAudioIng.getInstance() != null) {
				DialogAudioIng.getInstance().finish();
			}
			String sockId = intent.getStringExtra("videosockid");
			String callkind = intent.getStringExtra("callkind");
			String calluserid = intent.getStringExtra("calluserid");
			String callnickname = intent.getStringExtra("callnickname");
			activity.startAudioChatActivity(sockId, callkind, calluserid, callnickname);
		} else if (action.equals("talkntalkkr.ixvanor.response_audio_dialog")) {
			int answer2 = intent.getIntExtra("type", 0);
			String peeruserid2 = intent.getStringExtra("peer_id");
			String myuserId2 = IxvaNorApplication.getMemberId();
			String mynickName2 = IxvaNorApplication.getNickname();
			String peersex2 = intent.getStringExtra("sex");
			String peernic2 = intent.getStringExtra("peer_nic");
			if (answer2 == 1) {
				activity.sendUserMessage("refuse_video_audio_chat", peeruserid2, mynickName2, myuserId2, "", "");
			}
			if (answer2 == 2) {
				activity.onClickUserBlock(myuserId2, peeruserid2);
			}
			if (answer2 == 3) {
				if (IxvaNorApplication.getSex().equals("m")) {
					if (peersex2.equals("f")) {
						int micpoint2 = Integer.parseInt(activity.videoPrice);
						if (Integer.parseInt(IxvaNorApplication.getPoint()) < micpoint2) {
							activity.sendUserMessage("refuse_video_audio_chat_notenough", peeruserid2, mynickName2, myuserId2, "", "");
							activity.sendTextMessage(activity.getString(R.string.reject_audio_chat), peeruserid2);
							Intent intent2 = new Intent(activity.context, DialogCharge.class);
							intent2.putExtra("message", "포인트가 부족하여 음성채팅을 할수 없습니다.\n 30초당 " + activity.audioPrice + "포인트가 요구되므로, 포인트를 충전후 이용해주세요. ");
							intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							activity.startActivity(intent2);
							return;
						}
					}
				}
				activity.startAudioChatActivity("", "receive", peeruserid2, peernic2);
			}
		} else if (action.equals("talkntalkkr.ixvanor.response_audio_chat_call")) {
			String mPeerUserID = intent.getStringExtra("mPeerUserID");
			String mMyNickName = intent.getStringExtra("mMyNickName");
			String mMyUserID = intent.getStringExtra("mMyUserID");
			String videoSockId = intent.getStringExtra("id");
			String callkind = intent.getStringExtra("callkind");
			String kind2 = "send".equals(callkind) ? "receive" : "send";

			activity.sendUserMessage("response_audio_chat", mPeerUserID, mMyNickName, mMyUserID, videoSockId, kind2);
		} else if (action.equals("talkntalkkr.ixvanor.ask_request_video_chat")) {
			String calluserid2 = intent.getStringExtra("calluserid");
			String callnickname2 = intent.getStringExtra("callnickname");
			activity.showVideoChatRequestDialog(calluserid2, callnickname2);
		} else if (action.equals("talkntalkkr.ixvanor.ask_request_audio_chat")) {
			String calluserid2 = intent.getStringExtra("calluserid");
			String callnickname2 = intent.getStringExtra("callnickname");
			activity.showAudioChatRequestDialog(calluserid2, callnickname2);
		} else if (action.equals("talkntalkkr.ixvanor.user_block")) {
			Intent i = new Intent(activity.context, DialogUserBlock.class);
			activity.startActivity(i);
		}
	}
}

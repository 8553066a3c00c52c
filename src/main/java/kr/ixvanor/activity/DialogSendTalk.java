/*
 * Dialog for sending a paid message to another member. onCreate reads the sender, target and
 * required points from the intent and colours the header by the target's sex. It also shows the
 * user's own point balance and the distance, and prefills the message box with last_msg from the
 * "setting" preferences. The send button's listener receives this activity. Each API helper builds
 * an ApiClient with a loading message and passes the reply to a callback class bound to this
 * activity. sendTalk sends the point message, fetchUserPoint the balance, sendTextMessage a chat
 * text and sendChatMessage a chat notification.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talkntalk.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;

public class DialogSendTalk extends Activity {
	Context context;
	EditText messageInput; // 메세지 입력창
	TextView sendButton; // 전송 버튼

	String myId; // 내 아이디
	String targetId; // 대상 아이디
	String targetNickName; // 대상 닉네임
	String targetSex; // 대상 성별
	String targetAge; // 대상 나이
	String point; // 필요한 포인트
	DecimalFormat pointFormat = new DecimalFormat("#,##0");

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_send_talk);

		context = this;

		// 인텐트 데이터 수신
		myId = getIntent().getStringExtra("myId");
		targetId = getIntent().getStringExtra("targetId");
		targetNickName = getIntent().getStringExtra("targetNickName");
		targetSex = getIntent().getStringExtra("targetSex");
		targetAge = getIntent().getStringExtra("targetAge");
		point = getIntent().getStringExtra("point");

		// 메세지 입력창
		messageInput = (EditText) findViewById(R.id.et_Msg);
		// 전송버튼
		sendButton = (TextView) findViewById(R.id.tv_Send);

		// 상단부분 닉네임 표시
		String sex = ("f".equals(targetSex) ? "여성" : "남성");
		// Only "f" selects the pink colours. Any other value, including null, takes the blue
		// branch, which matches the "남성" label chosen above.
		if ("f".equals(targetSex)) {
			((TextView) findViewById(R.id.tv_NickName)).setTextColor(Color.parseColor("#F66363"));
			((TextView) findViewById(R.id.tv_SexAge)).setTextColor(Color.parseColor("#F66363"));
		} else {
			((TextView) findViewById(R.id.tv_NickName)).setTextColor(Color.parseColor("#004e92"));
			((TextView) findViewById(R.id.tv_SexAge)).setTextColor(Color.parseColor("#004e92"));
		}
		((TextView) findViewById(R.id.tv_NickName)).setText("To." + targetNickName);
		((TextView) findViewById(R.id.tv_SexAge)).setText("(" + sex + "," + targetAge + "세)");
		((TextView) findViewById(R.id.tv_Distance)).setText("12km");
		((TextView) findViewById(R.id.tv_MyPoint)).setText(pointFormat.format(Long.parseLong(IxvaNorApplication.getPoint())) + "포인트");

		// 이전 문자 메세지 불러오기
		SharedPreferences settings = getSharedPreferences("setting", Context.MODE_MULTI_PROCESS);
		messageInput.setText(settings.getString("last_msg", ""));

		// 거리 수신
		String distance = getIntent().getStringExtra("distance");

		// The distance extra must be a parsable number; Float.valueOf throws on null or on text.
		Float f = Float.valueOf(distance);
		String distance_km;

		// Above 500 or negative shows "확인불가", and above 300 up to 500 shows "300km 이상". From 0 to
		// 0.9 the value is shown in metres, so 0.45 gives 450m. Anything else is rounded to km, so
		// 12.6 gives 13km and 0.95 gives 1km.
		if (f > 500 || f < 0) {
			distance_km = "확인불가";
		} else {
			if (f > 300) {
				distance_km = "300km 이상";
			} else if (f >= 0 && f <= 0.9) {
				distance_km = Math.round(f * 1000) + "m";
			} else {
				distance_km = Math.round(f) + "km";
			}
		}

		((TextView) findViewById(R.id.tv_Distance)).setText(distance_km);
		((TextView) findViewById(R.id.tv_NeedPoint)).setText(point + "포인트");

		// 전송 버튼
		sendButton.setOnClickListener(new DialogSendTalkSendListener(DialogSendTalk.this));
	}

	final void sendTalk() {
		ApiClient client = new ApiClient(context, getString(R.string.waitingloagding));
		client.sendPointMessage(myId, targetId, "", new DialogSendTalkSuccessCallback(this));
	}

	// 내 보유 포인트 가져오기
	public void fetchUserPoint() {
		ApiClient client = new ApiClient(this, getResources().getString(R.string.waitingloagding));
		client.getPointInfo(IxvaNorApplication.getMemberId(), new DialogSendTalkPointCallback(this));
	}

	// 채팅 메세지 전송시
	public void sendTextMessage(String text) {
		String message = "";
		try {
			// Encodes as UTF-8 so that spaces become "+" and Korean text becomes %XX escapes. Java
			// guarantees UTF-8 support, so the catch is not reached with this charset.
			message = URLEncoder.encode(text.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiClient client = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		client.sendChatMessage(myId, targetId, "text", "no", message, "", new DialogSendTalkResponseCallback(this));
	}

	// 채팅 메세지 전송
	public void sendChatMessage(String peerId, String nickname, String senderId, String insertInd) {
		// 메세지
		String message = "";
		try {
			// The nickname is encoded and sent as the notification text, with type "chat_msg",
			// from senderId to peerId.
			message = URLEncoder.encode(nickname.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		ApiClient client = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		client.sendCallNotification("chat_msg", message, senderId, "", "", peerId, new DialogSendTalkErrorCallback(this));
	}

	public void onDestroy() {
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
	}

	public void finish() {
		super.finish();
	}

	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	public void onClickExit(View view) {
		finish();
	}
}

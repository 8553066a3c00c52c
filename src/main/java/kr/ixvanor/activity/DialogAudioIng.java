/*
 * Waiting screen for an outgoing audio call. It shows the peer's image, sex, nickname, age and the
 * "hit" text from intent extras, and runs a one-second timer task. The ticks change the count text
 * through updateCountdown, and stopTimer signals DialogAudioIngBusyHandler. The static instance
 * lets other code reach the open screen. The close button's DialogAudioIngRefuseListener handles
 * leaving, and back is ignored.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.talkntalk.R;

import java.util.Timer;
import java.util.TimerTask;

import kr.ixvanor.list.RoundedNetworkImageView;

public class DialogAudioIng extends Activity {
	private static DialogAudioIng instance;
	private Context context;

	String peerUserId = "";
	private String peerSex = "";
	private String peerAge = "";
	private String peerNic = "";
	private String peerProfileImg = "";
	private String hit = "";

	private kr.ixvanor.list.ImageLoader imageLoader;

	RoundedNetworkImageView profileImage;
	ImageView sexIcon;
	TextView nicView, ageView, hitView;

	TextView countView;

	private final Handler mainHandler = new Handler();

	/**
	 * Bound to the main looper, so its messages are handled on the UI thread whichever thread
	 * sends them.
	 */
	Handler handler = new DialogAudioIngBusyHandler(this, Looper.getMainLooper());

	private TimerTask timerTask;
	private Timer timer;

	public static DialogAudioIng getInstance() {
		return instance;
	}

	/**
	 * Cancels the tick task without cancelling the Timer thread, then hands message 0 to the busy
	 * handler.
	 */
	final void stopTimer() {

		timerTask.cancel();
		handler.sendEmptyMessage(0);

	}

	/**
	 * Posts to the UI thread so the timer thread can update the count text.
	 */
	protected void updateCountdown(String count) {
		DialogAudioIngTextUpdater runner = new DialogAudioIngTextUpdater(this, count);
		mainHandler.post(runner);
	}

	public void startTimer() {
		timerTask = new DialogAudioIngTickTask(this);
		timer = new Timer();
		// The first tick runs at once, then every 1000 ms.
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * Clears the instance and stops both task and timer before closing, so no tick runs after the
	 * screen is gone.
	 */
	public void finish() {
		DialogAudioIng.instance = null;
		timerTask.cancel();
		timer.cancel();
		super.finish();
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;
		this.imageLoader = new kr.ixvanor.list.ImageLoader(this.context, false);

		setContentView(R.layout.dialog_audioing);

		// Set after the layout is in place, so code using getInstance finds the views already
		// bound.
		instance = this;

		peerUserId = getIntent().getStringExtra("mPeerUserID");
		peerProfileImg = getIntent().getStringExtra("peerprofileimg");
		peerSex = getIntent().getStringExtra("peersex");
		peerAge = getIntent().getStringExtra("peerage");
		peerNic = getIntent().getStringExtra("peernic");
		hit = getIntent().getStringExtra("hit");

		profileImage = (RoundedNetworkImageView) findViewById(R.id.img_profile);
		sexIcon = (ImageView) findViewById(R.id.img_sex);
		nicView = (TextView) findViewById(R.id.txt_nic);
		ageView = (TextView) findViewById(R.id.txt_age);
		countView = (TextView) findViewById(R.id.tv_count);
		hitView = (TextView) findViewById(R.id.txt_hit);

		// An empty image extra uses a placeholder by sex: "f" gives the female one, and any other
		// value the male one.
		if (!"".equals(peerProfileImg)) {
			imageLoader.setImageWithPlaceholder(peerProfileImg, profileImage, R.drawable.blank_frame);
		} else {
			String noPImage = "f".equals(peerSex) ? "noProfileImageFemale" : "noProfileImageMale";
			imageLoader.setImageWithPlaceholder(noPImage, profileImage, R.drawable.blank_frame);
		}

		/* 성별아이콘 */
		if (peerSex.equals("m")) {
			sexIcon.setBackgroundResource(R.drawable.video_sex_male);
		} else {
			sexIcon.setBackgroundResource(R.drawable.video_sex_female);
		}

		/* 통화하고자 하는 peer 사람의 닉네임 */
		nicView.setText(peerNic);

		/* 통화하고자 하는 peer 사람의 나이 */
		ageView.setText(peerAge);

		hitView.setText(hit);

		findViewById(R.id.txt_close).setOnClickListener(new DialogAudioIngRefuseListener(this));

		// 1초 간격 타이머 시작
		startTimer();

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}

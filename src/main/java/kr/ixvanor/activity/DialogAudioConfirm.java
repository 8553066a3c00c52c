/*
 * Incoming audio call prompt that wakes the screen over the lock screen, shows the caller from
 * intent extras, plays a ring sound once and runs a one-second timer task. The static instance
 * lets other code reach the open prompt. finishActivity delivers the user's answer in one of two
 * ways. It starts MainActivity with push extras when launched with "push" true, and otherwise
 * sends a broadcast. finish then stops the timer and ring and clears the instance. Back is
 * ignored, so the prompt closes only through its buttons or the timer path.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talkntalk.R;

import java.util.Timer;
import java.util.TimerTask;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.list.RoundedNetworkImageView;

public class DialogAudioConfirm extends Activity {
	/**
	 * Set in onCreate and cleared in finish; it is null whenever no prompt is open.
	 */
	private static DialogAudioConfirm instance;
	private Context context;

	RoundedNetworkImageView profileImage;
	TextView nicknameView, ageView;
	ImageView sexIcon, okButton;
	TextView countView;
	String peerId, nickname, age, sex;

	private kr.ixvanor.list.ImageLoader imageLoader;

    boolean pushCall = false;

	int countdown = 15;
	/**
	 * Created while the activity is built on the main thread, so runnables posted to it run there.
	 */
	private final Handler mainHandler = new Handler();
	Handler handler = new DialogAudioConfirmTimeoutHandler(this);
	private TimerTask timerTask;
	private Timer timer;


	public static DialogAudioConfirm getInstance() {
		return instance;
	}

	/**
	 * Stops further ticks but leaves the Timer thread to finish. It then sends message 0 to
	 * DialogAudioConfirmTimeoutHandler, which holds this activity.
	 */
	final void stopTimer() {

		timerTask.cancel();
		handler.sendEmptyMessage(0);

	}
	/**
	 * Posts a DialogAudioConfirmCountdownUpdater to mainHandler, so the view update runs on the UI
	 * thread whatever thread calls this.
	 */
	protected void updateCountdown(int count) {
		DialogAudioConfirmCountdownUpdater runner = new DialogAudioConfirmCountdownUpdater(this, count);
		mainHandler.post(runner);
	}

	public void startTimer(){
		timerTask = new DialogAudioConfirmTickTask(this);
		timer = new Timer();
		// A delay of 0 with a period of 1000 ms makes the first tick run at once, then once a
		// second.
		timer.schedule(timerTask, 0, 1000);
	}


	MediaPlayer ringPlayer;

	public void finish() {
		// The instance is cleared first, so getInstance returns null from here on.
		DialogAudioConfirm.instance = null;
		timerTask.cancel();
		timer.cancel();

		// Stopping and releasing the player may throw in some player states, and any exception is
		// dropped so the screen still closes.
		try{
			if(ringPlayer != null){
				ringPlayer.stop();
				ringPlayer.release();
			}
		}catch(Exception e){}

		super.finish();

	}

	@Override
	public void onBackPressed() {
	}

	/**
	 * resultcode travels as the "type" extra on both paths, with the caller's id, sex and
	 * nickname.
	 */
	public void finishActivity(int resultcode) {

        if (pushCall) {
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("push", true);
            i.putExtra("type", resultcode);
            i.putExtra("peer_id", peerId);
            i.putExtra("sex", sex);
            i.putExtra("peer_nic", nickname);
            i.putExtra("mode", "audio");
            startActivity(i);
        } else {
            // FLAG_RECEIVER_REGISTERED_ONLY delivers only to receivers registered at runtime, not
            // to ones declared in the manifest.
            Intent intent = new Intent("talkntalkkr.ixvanor.response_audio_dialog");
            intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);

            intent.putExtra("type", resultcode);
            intent.putExtra("peer_id", peerId);
            intent.putExtra("sex", sex);
            intent.putExtra("peer_nic", nickname);
            sendBroadcast(intent);
        }

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// These flags show the prompt over the lock screen, turn the display on, dismiss the
		// keyguard and keep the screen on while it is open.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		DialogAudioConfirm.instance = this;

		this.context = this;
		this.imageLoader = new kr.ixvanor.list.ImageLoader(this.context, false);

		setContentView(R.layout.dialog_audio_confirm);
		// This replaces the loader made above with one built with true, and the profile image
		// below uses it.
		imageLoader = new kr.ixvanor.list.ImageLoader(this, true);

		Intent intent = getIntent();

		this.peerId = intent.getStringExtra("peer_id");
		// The nickname key is spelled "nicname", and the sender must use the same spelling.
		this.nickname = intent.getStringExtra("nicname");
		this.age = intent.getStringExtra("age");
		this.sex = intent.getStringExtra("sex");

		String imageUrl = intent.getStringExtra("imgurl");

        pushCall = intent.getBooleanExtra("push", false);

		profileImage = (RoundedNetworkImageView) findViewById(R.id.img_profile);
		nicknameView = (TextView) findViewById(R.id.txt_nic);
		sexIcon = (ImageView) findViewById(R.id.img_sex);
		ageView = (TextView) findViewById(R.id.txt_age);

		okButton = (ImageView) findViewById(R.id.btn_ok);
		countView = (TextView) findViewById(R.id.tv_count);

		findViewById(R.id.linearSetting).setOnClickListener(new DialogAudioConfirmSettingsListener(this));

		// Callers with sex "f" get the female placeholder, and any other value gets the male one.
		String noPImage = "f".equals(sex) ? "noProfileImageFemale" : "noProfileImageMale";

		if (!"".equals(imageUrl)) {
			imageLoader.setImageWithPlaceholder(imageUrl, profileImage, R.drawable.blank_frame);
		} else {
			imageLoader.setImageWithPlaceholder(noPImage, profileImage, R.drawable.blank_frame);
		}

        nicknameView.setText(this.nickname);
		ageView.setText(this.age);

		// The accept button's image follows the local user's sex, while the icon below follows the
		// caller's.
		if (IxvaNorApplication.getSex().equals("m")) {
			okButton.setImageBitmap(BitmapFactory.decodeResource(
					this.getResources(),
					R.drawable.dialog_audio_confirm_btn_ok_man));
		} else {
			okButton.setImageBitmap(BitmapFactory.decodeResource(
					this.getResources(), R.drawable.dialog_video_confirm_btn_ok));
		}

		if (sex.equals("m")) {
			sexIcon.setImageBitmap(BitmapFactory.decodeResource(
					this.getResources(), R.drawable.video_sex_male));
		} else {
			sexIcon.setImageBitmap(BitmapFactory.decodeResource(
					this.getResources(), R.drawable.video_sex_female));
		}

		findViewById(R.id.btn_cancle).setOnClickListener(
				new DialogAudioConfirmRefuseListener(this));

		findViewById(R.id.btn_reject).setOnClickListener(
				new DialogAudioConfirmBlockListener(this));

		okButton.setOnClickListener(
				new DialogAudioConfirmAcceptListener(this));

		startTimer();

		// setLooping(false) plays the ring once. finish stops and releases it.
		ringPlayer = MediaPlayer.create(this, R.raw.video_call_sound);
		ringPlayer.setLooping(false);
		ringPlayer.start();

	}

}

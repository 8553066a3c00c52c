/*
 * Shows the peer's profile image, sex badge, age and hit count while a video call is being set up,
 * read from peer-prefixed intent extras. onCreate fills the views, hooks the close text to a
 * listener and starts a repeating one-second task. updateCountdown moves text from that task's
 * thread onto the main thread through uiHandler. cancelCountdown stops the task and signals
 * countdownHandler, which runs on the main looper. finish clears the static instance and cancels
 * the timer.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.talkntalk.R;

import java.util.Timer;
import java.util.TimerTask;

import kr.ixvanor.list.ImageLoader;
import kr.ixvanor.list.RoundedNetworkImageView;

/**
 * Video call open dialog
 * Shows the peer's information while the video call is being connected.
 */
public class DialogVideoIng extends Activity {

    /**
     * Set in onCreate and cleared in finish, so getInstance reaches the open dialog only between
     * those two points.
     */
    private static DialogVideoIng instance;
    
    private TimerTask countdownTask;
    private Timer countdownTimer;
    /**
     * Bound to the main thread, where the activity is created; the timer thread posts view updates
     * through it.
     */
    private final Handler uiHandler = new Handler();

    public static DialogVideoIng getInstance() {
        return instance;
    }

    private ImageLoader imageLoader;

    private Context context;

    /**
     * Cancels only the task and then sends what 0 to countdownHandler; countdownTimer keeps its
     * thread until finish cancels it.
     */
    final void cancelCountdown() {
            // Defer to countdownTask.cancel and countdownHandler call
            countdownTask.cancel();
            countdownHandler.sendEmptyMessage(0);
    }

    /**
     * Post the received message to UI
     */
    protected void updateCountdown(String num) {
        // Takes the text as a String, unlike the int count of the confirm dialog; the runnable is
        // queued so that the view change happens on the main thread.
        VideoIngCountdownTextUpdater uiUpdate = new VideoIngCountdownTextUpdater(DialogVideoIng.this, num);
        this.uiHandler.post(uiUpdate);
    }

    /**
     * Starts the countdown timer.
     */
    public void startCountdown() {
        // The task receives this dialog; with delay 0 it first runs immediately and then every
        // second.
        countdownTask = new VideoIngCountdownTask(DialogVideoIng.this);
        // A new Timer thread is made for each call, and finish ends it.
        countdownTimer = new Timer();
        countdownTimer.schedule(countdownTask, 0, 1000); // Every 1000ms
    }
    
    /**
     * Defaults to empty but is overwritten in onCreate with whatever the extra holds, null
     * included.
     */
    String peerId = "";
    RoundedNetworkImageView profileImage;
    TextView countText;
    
    private String sex = "";
    private String age = "";
    private String nickname = "";
    private String profileImageUrl = "";
    private String hit = "";

    TextView nicknameText, ageText, hitText;
    ImageView sexImage;

    @Override
    public void finish() {
        // Uses both timer fields directly, so it assumes onCreate reached startCountdown.
        instance = null;
        countdownTask.cancel();
        countdownTimer.cancel();
        super.finish();
    }
    
    /**
     * Back does nothing; the close text is the way out of this dialog.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Video call popup Dialog - Initialization
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        imageLoader = new ImageLoader(context, false);
        setContentView(R.layout.dialog_vidioing);
    
        instance = this;
    
        Intent intent = getIntent();
        peerId = intent.getStringExtra("mPeerUserID");
        profileImageUrl = intent.getStringExtra("peerprofileimg");
        sex = intent.getStringExtra("peersex");
        age = intent.getStringExtra("peerage");
        nickname = intent.getStringExtra("peernic");
        hit = intent.getStringExtra("hit");
        
        profileImage = (RoundedNetworkImageView) findViewById(R.id.img_profile);
        sexImage = (ImageView) findViewById(R.id.img_sex);
        nicknameText = (TextView) findViewById(R.id.txt_nic);
        ageText = (TextView) findViewById(R.id.txt_age);
        countText = (TextView) findViewById(R.id.tv_count);
        hitText = (TextView) findViewById(R.id.txt_hit);
        
        // A null url passes this test and goes to the loader unchanged; only an exact empty string
        // picks the sex-based placeholder, with f giving the female one.
        if (!"".equals(profileImageUrl))
            imageLoader.setImageWithPlaceholder(profileImageUrl, profileImage, R.drawable.blank_frame);
        else {
        	String noImage = "f".equals(sex) ? "noProfileImageFemale" : "noProfileImageMale";
            imageLoader.setImageWithPlaceholder(noImage, profileImage, R.drawable.blank_frame);
        }
        
        // Throws if the peersex extra was absent; any value other than m shows the female badge.
        if ( sex.equals("m") ){
            sexImage.setBackgroundResource(R.drawable.video_sex_male);
        }else {
            sexImage.setBackgroundResource(R.drawable.video_sex_female);
        }

        nicknameText.setText(nickname);
        ageText.setText(age);
        hitText.setText(hit);

        findViewById(R.id.txt_close).setOnClickListener(new VideoIngRefuseClickListener(this));

        // Start the count down
        startCountdown();
    }

    /**
     * Built on the main looper explicitly, so messages from cancelCountdown are handled on the
     * main thread whichever thread sends them.
     */
    Handler countdownHandler = new VideoBusyHandler(this, Looper.getMainLooper());
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override 
    protected void onResume() {
        super.onResume();
    }
}

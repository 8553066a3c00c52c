/*
 * Shows a full-screen prompt for an incoming video call, filled from the launching intent's peer
 * extras and allowed to appear over the lock screen. onCreate first checks that the intent is
 * meant for the logged-in user. It then builds the views, attaches the accept, refuse and block
 * listeners, plays a ring sound once and starts a repeating one-second timer task. The answer
 * reaches finishActivity as a response type, which either starts MainActivity with the peer
 * details or broadcasts them. Then finish clears the static instance and stops the timer and the
 * sound.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talkntalk.R;

import java.util.Timer;
import java.util.TimerTask;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.list.ImageLoader;
import kr.ixvanor.list.RoundedNetworkImageView;

/**
 * Video call confirmation dialog. 
 * Shown for an incoming video call from another user.
 */
public class DialogVideoConfirm extends Activity {

    /**
     * Peer details read from the intent in onCreate; finishActivity sends peerId, sex and nickname
     * back with the response.
     */
    String peerId;
    String nickname;
    String age;
    String sex;
    
    // Countdown start value
    int remainingSeconds = 15;
    /**
     * Set together by startCountdown; finish cancels both only when the task is non-null, which
     * covers a dialog closed in onCreate before the timer started.
     */
    private TimerTask countdownTask;
    private Timer countdownTimer;
    /**
     * Created with no looper argument, so it binds to the thread that builds the activity, the
     * main thread; runnables posted by updateCountdown therefore run where views may be touched.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Read from the push extra, defaulting to false; finishActivity uses it to choose between
     * starting MainActivity and sending a broadcast.
     */
    boolean isPush = false;
    
    TextView countText;

    /**
     * Receives message 0 from cancelCountdown and is built with a reference to this dialog.
     */
    Handler countdownHandler = new VideoConfirmTimeoutHandler(this);
    
    ImageView okButton;
    TextView nicknameText;
    TextView ageText;

    RoundedNetworkImageView profileImage;
    
    ImageView sexImage;

    /**
     * Set in onCreate only when the id check passes, and cleared in finish, so getInstance returns
     * null outside that window.
     */
    private static DialogVideoConfirm instance;

    public static DialogVideoConfirm getInstance() {
        return instance;
    }

    private ImageLoader imageLoader;

    private Context context;

    /**
     * Stops further runs of the current task, then sends what 0 to countdownHandler; the Timer
     * thread itself stays until finish cancels it. Requires startCountdown to have run, since
     * countdownTask is used without a check.
     */
    final void cancelCountdown() {
        // Defer to countdownTask.cancel and countdownHandler call
        countdownTask.cancel();
        countdownHandler.sendEmptyMessage(0);
    }

    /**
     * Posts a countdown update to the UI thread.
     */
    protected void updateCountdown(int count) {
        // Each call wraps the count in a new runnable and queues it on uiHandler, so calls from
        // the timer thread are applied on the main thread, in the order they were made.
        DialogVideoConfirmCountdownUpdater uiUpdate = new DialogVideoConfirmCountdownUpdater(DialogVideoConfirm.this, count);
        this.uiHandler.post(uiUpdate);
    }

    /**
     * Starts the countdown timer.
     */
    public void startCountdown() {
        // The task is given this dialog so that each run can call back into it; with delay 0 and
        // period 1000, the first run is immediate and later runs follow each second.
        countdownTask = new DialogVideoConfirmTickTask(DialogVideoConfirm.this);
        // Each call makes a new Timer thread, which finish ends.
        countdownTimer = new Timer();
        countdownTimer.schedule(countdownTask, 0, 1000); // Every 1000ms
    }
 
    /**
     * Created and started in onCreate; stays null if onCreate closed early or creation failed,
     * which finish checks before stopping it.
     */
    MediaPlayer callPlayer;
    
    @Override
    public void finish() {
        // Cleared first so getInstance stops handing out a dialog that is closing.
        instance = null;
        if ( countdownTask != null ) {
            countdownTask.cancel();
            countdownTimer.cancel();
        }
        // Errors from stop or release are ignored so that super.finish still runs.
        try {
            if (callPlayer != null){
                callPlayer.stop();
                callPlayer.release();
            }
        } catch (Exception e) {
        }
        super.finish();
    }

    /**
     * Sends the chosen response type either to the main screen (push) or as a broadcast, then closes.
     */
    @Override
    public void finishActivity(int requestCode) {
        Log.d("BKY", "DialogVideoConfirm isPush : " + isPush);
        // requestCode carries the response type here; it is sent as the type extra in both
        // branches along with the same three peer fields.
        if (isPush){
            // Push case: MainActivity is started with push set to true, the type and the peer
            // fields.
            Intent intent = new Intent(DialogVideoConfirm.this, MainActivity.class);
            intent.putExtra("push", true);
            intent.putExtra("type", requestCode);
            intent.putExtra("peer_id", peerId);
            intent.putExtra("sex", sex);
            intent.putExtra("peer_nic", nickname);
            startActivity(intent);
        }else {
            // Otherwise the same fields go out as a broadcast; FLAG_RECEIVER_REGISTERED_ONLY
            // limits delivery to receivers registered at runtime, so receivers declared in the
            // manifest don't get it.
            Intent intent = new Intent("talkntalkkr.ixvanor.response_video_dialog");
            intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            intent.putExtra("type", requestCode);
            intent.putExtra("peer_id", peerId);
            intent.putExtra("sex", sex);
            intent.putExtra("peer_nic", nickname);
            sendBroadcast(intent);
        }
        // finish runs after either branch, so the timer and the sound stop whatever the answer.
        finish();
    }

    /**
     * Back is swallowed, so the Back key can't dismiss the call prompt.
     */
    @Override
    public void onBackPressed() {
    }
    /**
     * Video Confirmation Dialog - Initialization
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog opens only when the "id" extra matches the logged-in user. If it does not
        // match, it closes before any view or timer is set up. This throws if getMemberId returns
        // null.
        if ( !IxvaNorApplication.getMemberId().equals(getIntent().getStringExtra("id")) ){
            finish();
        }else{
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // These flags turn the screen on, show the prompt over the keyguard and dismiss it,
            // and keep the screen on while the prompt is up.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            
            instance = this;
            context = this;
            imageLoader = new ImageLoader(context, false);
            setContentView(R.layout.dialog_vidio_confirm);
    
            imageLoader = new ImageLoader(DialogVideoConfirm.this, true);
    
            Intent intent = getIntent();
    
            peerId = intent.getStringExtra("peer_id");
            // The extra key is nicname, while finishActivity sends the value back under peer_nic.
            nickname = intent.getStringExtra("nicname");
            age = intent.getStringExtra("age");
            sex = intent.getStringExtra("sex");
            String imgurl = intent.getStringExtra("imgurl");
            isPush = intent.getBooleanExtra("push", false);
    
            profileImage = (RoundedNetworkImageView) findViewById(R.id.img_profile);
            nicknameText = (TextView) findViewById(R.id.txt_nic);
            countText = (TextView) findViewById(R.id.tv_count);
            sexImage = (ImageView) findViewById(R.id.img_sex);
            ageText = (TextView) findViewById(R.id.txt_age);
    
            okButton = (ImageView) findViewById(R.id.btn_ok);
    
            findViewById(R.id.linearSetting).setOnClickListener(new DialogVideoConfirmSettingsListener(this));
    			
            // Only an exact empty imgurl loads the placeholder key; f picks the female key and any
            // other value the male one. A missing extra is null, which fails the empty test, so
            // null is passed to the loader as the url.
            String noImage = "f".equals(sex) ? "noProfileImageFemale" : "noProfileImageMale";
            if (!"".equals(imgurl))
                imageLoader.setImageWithPlaceholder(imgurl, profileImage, R.drawable.blank_frame);
            else
                imageLoader.setImageWithPlaceholder(noImage, profileImage, R.drawable.blank_frame);
    
            nicknameText.setText(nickname);
            ageText.setText(age);
    
            // The accept button image follows the local user's sex (m or anything else), and the
            // badge below follows the caller's. sex.equals throws if the sex extra is absent.
            if ( IxvaNorApplication.getSex().equals("m") ){
                okButton.setImageBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.dialog_video_confirm_btn_ok_man)));
            }else {
                okButton.setImageBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.dialog_video_confirm_btn_ok)));
            }
            if ( sex.equals("m") ){
                sexImage.setImageBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.video_sex_male)));
            }else {
                sexImage.setImageBitmap((BitmapFactory.decodeResource(getResources(), R.drawable.video_sex_female)));
            }
    
            // The refuse, block and accept listeners each hold this dialog.
            findViewById(R.id.btn_cancle).setOnClickListener(new DialogVideoConfirmRefuseListener(this));
            findViewById(R.id.btn_reject).setOnClickListener(new DialogVideoConfirmBlockListener(this));
            okButton.setOnClickListener(new DialogVideoConfirmAcceptListener(this));
            // The ring plays once. MediaPlayer.create returns null on failure, and the exception
            // that follows, like any other here, is swallowed, so the dialog still opens and the
            // countdown starts.
            try {
                callPlayer = MediaPlayer.create(this, R.raw.video_call_sound);
                callPlayer.setLooping(false);
                callPlayer.start();
            } catch ( Exception ex) {}
            
            // Start the count down
            startCountdown();
        }
    }
}

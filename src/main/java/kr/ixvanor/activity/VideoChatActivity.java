package kr.ixvanor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.DebugFlags;
import kr.ixvanor.commonlib.BackPressExitHelper;
import kr.ixvanor.commonlib.ExitCallback;
import kr.ixvanor.commonlib.Logger;
import kr.ixvanor.commonlib.PrefManager;
import kr.ixvanor.rtc.RtcClient;
import kr.ixvanor.rtc.RtcConnection;
import kr.ixvanor.rtc.RtcListener;
import kr.ixvanor.rtc.SignalingClient;
import kr.ixvanor.rtc.SignalingListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;
import org.webrtc.VideoRendererGui.ScalingType;

/**
 * Screen for a single call. It serves as the signaling listener, the RTC listener and the
 * back-press exit listener. The static instance points here from onCreate until endCall or
 * onDestroy clears it.
 */
public class VideoChatActivity extends Activity implements SignalingListener, RtcListener, ExitCallback {
    // ============================================================
    // Static fields
    // ============================================================

    /** Currently running instance */
    private static VideoChatActivity instance;

    /** Listener notified when the peer is ready */
    public static ResultListener peerReadyListener = null;

    // ============================================================
    // Fields - UI
    // ============================================================

    /** Remote video renderer */
    VideoRenderer.Callbacks remoteRenderer;

    /** Local video renderer */
    VideoRenderer.Callbacks localRenderer;

    /** GL surface view for video rendering */
    private GLSurfaceView glView;

    /** Scaling type for video rendering */
    private ScalingType scalingType = ScalingType.SCALE_ASPECT_FILL;

    /** Text view showing call connection status */
    TextView statusText;

    /** Overlay layout shown for voice calls */
    private RelativeLayout callingLayout;

    /** Animation drawable for gift animation */
    AnimationDrawable giftAnimation;

    /** Gift animation overlay layout */
    RelativeLayout giftAnimationLayout;

    /** Gift animation image view */
    private ImageView giftAnimationImage;

    /** Camera switch button */
    private ImageButton switchCameraButton;

    // ============================================================
    // Fields - WebRTC
    // ============================================================

    /** Client for WebRTC */
    RtcClient rtcClient = null;

    /** Signaling socket */
    SignalingClient signaling = null;

    /** Peer's signaling socket id */
    String peerVideoSockId = null;

    /** WebRTC connection */
    private RtcConnection rtcConnection = null;

    /** PIP swap state */
    boolean pipSwapped = false;

    // ============================================================
    // Fields - Call state
    // ============================================================

    /** Video or voice mode flag */
    public Boolean isVideoMode = true;

    /** Call kind (send/receive) */
    String kind;

    String connectionLogId = "";

    /** Current user's ID */
    String myId = "";

    /** Current user's nickname */
    String myNickname = "";

    private String mySex = "";

    /** Peer user ID */
    String peerId = "";

    /** Peer nickname */
    private String peerNickname = "";

    /** Call mode: "video" or "audio" */
    private String mode;

    // ============================================================
    // Fields - Timers and misc
    // ============================================================

    /** Handler for periodic call timer */
    Handler handler;

    long callStartTime = 0;

    int elapsedSeconds = 0;

    int nextPaymentSecond = 5;

    private int maxAttempts = 5;

    private int retryCount = 0;

    // ============================================================
    // Fields - Payment
    // ============================================================

    int callSeconds = 0;

    int callPoints = 0;

    String payKindInfo = "";

    String payTargetInfo = "";

    String payOrderInfo = "";

    String payReceiptInfo = "";

    /** Flag to prevent notify payCallEnd twice */
    boolean payCallEnded = false;

    /** Preferences manager */
    PrefManager preferences;

    /** Application context */
    Context context;

    /** Back press dialog */
    private BackPressExitHelper backPressDialog;

    /** RTC server info */
    String rtcServerInfo;

    /** BroadcastReceiver for point update */
    private BroadcastReceiver updateReceiver = new PointUpdateReceiver(this);

    // ============================================================
    // Gift animation
    // ============================================================

    /**
     * Show gift animation overlay.
     *
     * @param drawableRes animation drawable resource id
     * @param durationMs  milliseconds to show (0 = indefinite)
     */
    void showGiftAnimation(int drawableRes, int durationMs) {
        this.giftAnimationImage.setBackgroundResource(0);
        this.giftAnimationImage.setBackgroundResource(drawableRes);
        // The cast requires drawableRes to be an animation drawable; any other resource type
        // throws ClassCastException here.
        this.giftAnimation = (AnimationDrawable) this.giftAnimationImage.getBackground();
        this.giftAnimation.start();
        this.giftAnimationLayout.setVisibility(View.VISIBLE);

        // A durationMs of 0 leaves the overlay running. Otherwise StopGiftAnimationTask is posted on
        // this thread's Looper, so this must be called from a thread that has one.
        if (durationMs != 0) {
            Handler stopHandler = new Handler();
            stopHandler.postDelayed(new StopGiftAnimationTask(this), durationMs);
        }
    }

    // ============================================================
    // Gift sending
    // ============================================================

    /**
     * Send a gift via API.
     *
     * @param type        gift type code
     * @param displayText gift display name
     */
    private void sendGift(String type, String displayText) {
        new ApiClient(this.context,
                this.getResources().getString(R.string.waitingloagding))
                .sendChatMessage(this.myId, this.peerId,
                        type, "no",
                        getString(R.string.send_gift, displayText),
                        "",
                        new GiftSendCallback(this, displayText));
    }

    // ============================================================
    // Static accessor
    // ============================================================

    /**
     * Return the current instance of this activity.
     *
     * @return VideoChatActivity instance, or null if none
     */
    public static VideoChatActivity getInstance() {
        // This is null before onCreate and again once endCall or onDestroy has run.
        return instance;
    }

    // ============================================================
    // Call state reset
    // ============================================================

    /**
     * Reset all call-related fields for reuse.
     */
    final void resetCallState() {
        // This zeroes the billing counters and re-arms payCallEnded, so the next notifyPayCallEnd
        // sends a fresh request. The follow-up setup runs on the UI thread.
        this.callSeconds = 0;
        this.callPoints = 0;
        this.payKindInfo = "";
        this.payTargetInfo = "";
        this.payOrderInfo = "";
        this.payReceiptInfo = "";
        this.payCallEnded = false;
        runOnUiThread(new CallSetupTask(this));
    }

    // ============================================================
    // RTC initialization
    // ============================================================

    /** WebRTC initialization & connect. */
    private void initRtc() {
        rtcConnection = RtcConnection.create(this, new ActivityRefreshRunnable(this));
        rtcConnection.start();
    }

    // ============================================================
    // Event/callback implementations
    // ============================================================

    final void onRenderReady() {
    }

    /** Update video layout based on PIP state. */
    final void updateVideoLayout() {
        // Coordinates are percentages of the GL view. The remote view always fills it. When
        // swapped, the local view is a 25% box starting at 72, so it ends at 97 and leaves a 3%
        // margin at the bottom-right. Otherwise both views fill the screen.
        VideoRendererGui.update(remoteRenderer, 0, 0, 100, 100, scalingType);
        if (pipSwapped) {
            VideoRendererGui.update(localRenderer, 72, 72, 25, 25, ScalingType.SCALE_ASPECT_FIT);
        } else {
            VideoRendererGui.update(localRenderer, 0, 0, 100, 100, scalingType);
        }
    }

    /** Called when the call ends. */
    final void endCall() {
        // Billing is settled first, while the pay fields still hold this call's values. Only the
        // calling side ("send") is billed.
        Toast.makeText(this.context, "통화가 종료되었습니다.", Toast.LENGTH_LONG).show();
        if ("send".equals(this.kind)) {
            notifyPayCallEnd("disconnect");
        }

        this.statusText.setText(getString(R.string.chat_disconnect));

        IxvaNorApplication.lastTime = System.currentTimeMillis();
        // This stops the call timer, which uses message what 0 on CallTimerHandler.
        handler.removeMessages(0);

        pipSwapped = false;

        requestCallStatus();

        // Clearing instance makes getInstance return null for the rest of the process until a new
        // call starts.
        instance = null;
        remoteRenderer = null;
        localRenderer = null;

        // Each resource is nulled after release, so a second endCall or the later onDestroy skips
        // it.
        if (signaling != null) {
            signaling.disconnect();
            signaling = null;
        }
        if (rtcClient != null) {
            rtcClient.dispose();
            rtcClient = null;
        }
        if (rtcConnection != null) {
            rtcConnection.stop();
            rtcConnection = null;
        }

        final Intent responseIntent = new Intent("talkntalkkr.ixvanor.response_video_dialog_res");
        // Only dynamically registered receivers get this broadcast; manifest-declared receivers do
        // not.
        responseIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        responseIntent.putExtra("peer_id", this.peerId);
        sendBroadcast(responseIntent);

        new ApiClient(this.context,
                this.getResources().getString(R.string.waitingloagding))
                .sendVideoState("end", this.peerId,
                        new VideoChatFailHandler(this));

        // finish leads to onDestroy, which calls notifyPayCallEnd again. payCallEnded turns that
        // second call into a no-op.
        finish();
    }

    /**
     * Callback : Called when exiting back key.
     * It is called from BackPressExitHelper.
     */
    @Override
    public void onExit() {
        endCall();
    }

    // ============================================================
    // Signaling message handler
    // ============================================================

    /**
     * Notify to pay call completion
     *
     * @param payCallEnd reason of the call end
     */
    public void notifyPayCallEnd(String payCallEnd) {
        // endCall and onDestroy can both reach here. The flag lets only the first reason
        // ("disconnect" or "destroy") produce a request. It is set before sending, so a failed
        // request is not retried here.
        Log.e("payCallEnd", payCallEnded + "-" + payCallEnd);

        if (payCallEnded) {
            return;
        }
        payCallEnded = true;
        new ApiClient(this.context,
                this.getResources().getString(R.string.waitingloagding))
                .payCallEnd(this.payOrderInfo, this.payReceiptInfo,
                        this.peerId, this.peerNickname,
                        "" + this.callSeconds, "" + this.callPoints,
                        this.payKindInfo, this.payTargetInfo,
                        this.mode,
                        new PayCallEndHandler(this, payCallEnd));
    }

    @Override
    public void handleSignal(String type, String sockIdFrom, JSONObject payload) {
        // An "init" keeps the first sender's socket id only when none came in the intent; later
        // senders never replace it. On malformed JSON the message is logged and dropped.
        switch (type) {
            case "init":
                if (peerVideoSockId == null) {
                    peerVideoSockId = sockIdFrom;
                }
                rtcClient.createPeerConnection(); // 3. pc 생성
                break;
            case "offer":
                try {
                    SessionDescription sessionDescription = new SessionDescription(
                            SessionDescription.Type.fromCanonicalForm(payload.getString("type")),
                            payload.getString("sdp")
                    );
                    // The remote offer must be set before createAnswer, because the answer is
                    // derived from it.
                    rtcClient.setRemoteDescription(sessionDescription);
                    rtcClient.createAnswer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "answer":
                try {
                    SessionDescription sessionDescription = new SessionDescription(
                            SessionDescription.Type.fromCanonicalForm(payload.getString("type")),
                            payload.getString("sdp")
                    );
                    rtcClient.setRemoteDescription(sessionDescription);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "candidate":
                try {
                    // Payload keys map to sdpMid ("id"), sdpMLineIndex ("label") and the candidate
                    // line ("candidate").
                    IceCandidate iceCandidate = new IceCandidate(
                            payload.getString("id"),
                            payload.getInt("label"),
                            payload.getString("candidate")
                    );
                    rtcClient.addIceCandidate(iceCandidate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "leavepeer":
                endCall();
                break;
            default:
                break;
        }
    }

    @Override
    public void sendIceCandidate(IceCandidate candidate) {
        signaling.sendCandidate(peerVideoSockId, candidate);
    }

    @Override
    public void sendSessionDescription(SessionDescription sdp) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", sdp.type.canonicalForm());
            json.put("sdp", sdp.description);
            // The message type is the SDP type's canonical form ("offer" or "answer"), which
            // matches the cases the peer's handleSignal switches on.
            signaling.sendMessage(peerVideoSockId, sdp.type.canonicalForm(), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPeerReady(String msg) {
        // If the peer's socket id is known (from the intent or an earlier "init"), this side
        // starts negotiation by sending "init". Otherwise it waits for the peer and reports
        // readiness to peerReadyListener.
        if (peerVideoSockId != null) {
            try {
                if (signaling != null) {
                    signaling.sendMessage(peerVideoSockId, "init", null);//1. to pc
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.log("socket", "onCallReady");
            if (peerReadyListener != null) {
                peerReadyListener.onResult(msg);
            }
        }
    }

    @Override
    public void onRemoteDescription(SessionDescription sdp) {

    }

    /**
     * Request payment charging.
     */
    public void requestPayment() {
        new ApiClient(this.context,
                this.getResources().getString(R.string.waitingloagding))
                .payCall(this.mode, this.myId,
                        this.peerId, new PointUseCallback2(this));
    }

    @Override
    public void onSocketMessage(String socketId) {
        // Socket and RTC callbacks can arrive off the UI thread, so view work is posted with
        // runOnUiThread.
        runOnUiThread(new PartnerCheckTask(this, socketId));
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onDataChannelMessage(String str) {

    }

    @Override
    public void onPeerLeft() {
        runOnUiThread(new ChatEndTask(this));
    }

    @Override
    public void onIceConnected() {
        runOnUiThread(new ChatConnectedTask(this));
    }

    // ============================================================
    // Webservice communication
    // ============================================================

    /**
     * Send call start notification
     */
    public void sendCallStart() {
        new ApiClient(VideoChatActivity.this,
                VideoChatActivity.this.getResources().getString(R.string.waitingloagding))
                .logConnectionStart(this.myId, this.peerId,
                        this.mode, this.kind,
                        new ChatMessageCallback(this));
    }

    /**
     * Request call status
     */
    public void requestCallStatus() {
        new ApiClient(this,
                this.getResources().getString(R.string.waitingloagding))
                .logConnectionEnd(this.connectionLogId,
                        new ChatResultCallback(this));
    }

    /**
     * Request charge information
     */
    public void requestChargeInfo() {
        new ApiClient(this,
                this.getResources().getString(R.string.waitingloagding))
                .getPointInfo(this.myId,
                        new ChatPointCallback(this));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent intent) {
        // A result with no data is ignored entirely, and super is not called for it.
        if (intent == null) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // 20010 is the request code used in onClickSendGift. Points are refreshed, then the
            // gift is sent using the picker's "point" extra as display text.
            case 20010:
                this.requestChargeInfo();
                this.sendGift("gift_send", intent.getStringExtra("point"));
        }
    }
    // ============================================================
    // UI click handlers
    // ============================================================

    @Override
    public void onBackPressed() {
        backPressDialog.onBackPressed();
    }

    /** Callback handler when user clicks end call button */
    public void onClickCallEnd(View view) {
        this.endCall();
    }

    /**
     * Handle send gift button click.
     *
     * @param view clicked view
     */
    public void onClickSendGift(View view) {
        // The balance is compared as a string. Only exactly "0" opens the charge screen; any other
        // value, including empty, opens the gift picker.
        if ("0".equals(IxvaNorApplication.getPoint())) {
            Intent i = new Intent(this.context, DialogCharge.class);
            i.putExtra("message", "선물할 포인트가 없습니다. 먼저 포인트를 충전해주세요.");
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else {
            Intent intent = new Intent(this.context, GiftPointActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("peerid", this.peerId);
            startActivityForResult(intent, 20010);
        }
    }

    /** Callback handler when user clicks switch camera button */
    public void onClickSwitchCamera(View view) {

        rtcClient.switchCamera();
    }

    // ============================================================
    // Activity lifecycle
    // ============================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or the window feature cannot be applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // These flags let an incoming call wake the device, show over the lock screen and stay on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setContentView(R.layout.activity_video_chat);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !DebugFlags.DEBUG_MODE) {
            // Outside debug mode this blocks screenshots and screen recording of the call view.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        instance = this;
        this.context = this;
        preferences = new PrefManager(getApplicationContext());
        backPressDialog = new BackPressExitHelper(this, getString(R.string.backpressed_msg), this);

        // RTC server info
        rtcServerInfo = preferences.getStringInMode("RTC_SERVER_INFO", "http://rtc-server.example:31000/", Context.MODE_MULTI_PROCESS);

        // Receive parameters from activity intent
        myId = IxvaNorApplication.getMemberId();
        myNickname = IxvaNorApplication.getNickname();
        mySex = IxvaNorApplication.getSex();
        peerId = getIntent().getStringExtra("peerid");
        peerNickname = getIntent().getStringExtra("peernickname");
        mode = getIntent().getStringExtra("mode");
        kind = getIntent().getStringExtra("kind");

        // This may be absent. In that case onPeerReady waits for the peer's "init" to supply it.
        peerVideoSockId = getIntent().getStringExtra("peer_video_sock_id");

        // The "mode" extra is required, because a missing one throws NullPointerException here.
        // Any value other than "video" is treated as voice.
        if (mode.equals("video")) {
            isVideoMode = true;
        } else {
            isVideoMode = false;
        }

        callingLayout = (RelativeLayout) findViewById(R.id.layout_calling);

        // variable for gl
        glView = (GLSurfaceView) findViewById(R.id.glview_call);
        // Keeping the EGL context across pause lets the renderers keep their GL state through
        // onPause/onResume.
        glView.setPreserveEGLContextOnPause(true);
        glView.setKeepScreenOn(true);
        // setView must run before VideoRendererGui.create below, because the renderers attach to
        // this view.
        VideoRendererGui.setView(glView, new ChatInitTask(this));

        this.callingLayout = (RelativeLayout) findViewById(R.id.layout_calling);

        if (!this.isVideoMode) {
            this.callingLayout.setVisibility(View.VISIBLE);
        }
        this.statusText = (TextView) findViewById(R.id.text_chat_status);
        this.switchCameraButton = (ImageButton) findViewById(R.id.btnSwitchCamera);
        if (this.mode.equals("audio")) {
            this.switchCameraButton.setVisibility(View.GONE);
        } else {
            this.switchCameraButton.setVisibility(View.VISIBLE);
        }

        // Initialize gift animation components
        this.giftAnimationLayout = (RelativeLayout) findViewById(R.id.gift_animation_layout);
        this.giftAnimationImage = (ImageView) findViewById(R.id.gift_animation_img);

        remoteRenderer = VideoRendererGui.create(0, 0, 100, 100, scalingType, false);
        // Both views start full-screen; the final true mirrors the local preview.
        localRenderer = VideoRendererGui.create(0, 0, 100, 100, scalingType, true);
        Logger.log("socket", "mPeerVideoSockId : " + peerVideoSockId);
        initRtc();

        handler = new CallTimerHandler(this);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("talkntalkkr.ixvanor.update_point");
        // This must stay paired with unregisterReceiver in onDestroy. Unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        this.registerReceiver(this.updateReceiver, new IntentFilter(intentFilter), IxvaNorApplication.BROADCAST_PERMISSION, null);
        // The server is told "start" here and "end" in endCall.
        new ApiClient(VideoChatActivity.this.context,
                VideoChatActivity.this.getResources().getString(R.string.waitingloagding))
                .sendVideoState("start", VideoChatActivity.this.peerId,
                        new VideoChatFailCallback(VideoChatActivity.this));

    }

    @Override
    public void onDestroy() {

        // This covers destruction without endCall. After endCall, signaling, the RTC client and
        // the connection are already null, and instance belongs to no screen or to a newer one.
        if (signaling != null) {
            signaling.disconnect();
        }
        handler.removeMessages(0);
        if (rtcClient != null) {
            rtcClient.dispose();
            rtcClient = null;
        }
        if (rtcConnection != null) {
            rtcConnection.stop();
        }
        if (instance == this) {
            instance = null;
        }
        this.unregisterReceiver(this.updateReceiver);
        if ("send".equals(this.kind)) {
            notifyPayCallEnd("destroy");
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GL view has to follow the activity's pause and resume so rendering stops while
        // hidden.
        glView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        glView.onResume();
    }

}

/*
 * Main screen activity and hub for call signalling. onCreate stores the running instance in a
 * static field, copies the user's profile from IxvaNorApplication, requests point settings and
 * registers one receiver for every call-related broadcast action. Incoming and outgoing video or
 * audio requests either become confirm dialogs or server notifications, or open VideoChatActivity
 * in video or audio mode. The price fields, which start at "0", decide whether a male caller may
 * reach a female peer. showCallResult closes any open call dialog before reporting an outcome.
 * onResume reverse-geocodes the best last known location and sends the region to the server.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.talkntalk.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.BackPressExitHelper;
import kr.ixvanor.commonlib.DebugFlags;
import kr.ixvanor.commonlib.ExitCallback;

public class MainActivity extends FragmentActivity implements ExitCallback {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the activity being
     * destroyed, so an older instance finishing late cannot wipe out a newer one.
     */
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    // 포인트
    String audioPrice = "0";
    /**
     * Prices and rewards are kept as strings and parsed with Integer.valueOf where they are
     * compared, so a non-numeric value would throw NumberFormatException there.
     */
    String audioReward = "0";
    String videoPrice = "0";
    String videoReward = "0";

    Context context;
    private BackPressExitHelper backPressDialog;
    LocationManager locationManager;

    String chatPrice = "0";
    String chatReward = "0";

    /**
     * Created anew each time showCallResult gets "not_ready", replacing any earlier notice dialog.
     */
    NoticeDialog notReadyDialog;
    /**
     * Acts as the "a request dialog is open" marker: the three request methods build a dialog only
     * while this is null, so a second request made while it is set is dropped.
     */
    ConfirmDialog requestDialog = null;

    private String myUserId = "";
    /**
     * The default is overwritten in onCreate; onClickWriteBoard reads the level from
     * IxvaNorApplication rather than from this field.
     */
    private String myAuthLevel = "1";
    private String myNickname = "";
    private String myAge = "";
    private String myLocation = "";
    private String pointBalance = "0";

    /**
     * Snapshot of the point balance taken when a call screen is opened.
     */
    String pointsBeforeCall = "";

    private String mySex="";

    private String videoMode="";

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
     * receiver leaks or the unregister throws.
     */
    private BroadcastReceiver callReceiver = new CallEventReceiver(this);
    Handler handler = new VideoChatHandler(this);

    @Override
    public void finish() {
        super.finish();
        // Uses the same push_left animation as onCreate, so opening and closing slide the same
        // way.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    @Override
    public void onBackPressed() {
        // The helper was built in onCreate with this activity as its ExitCallback; onExit is the
        // path that actually finishes the activity.
        backPressDialog.onBackPressed();
    }

    public void onClickGroupMessage(View v) {
        startActivity(new Intent(this, GroupMessageActivity.class));
    }

    public void onClickMypage(View v) {
        Intent intent = new Intent(this, MypageActivity.class);
        // SINGLE_TOP brings back an existing MypageActivity that is already on top instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void onClickPointHistory(View v) {
        startActivity(new Intent(this, PointActivity.class));
    }

    public void onClickSetting(View v) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    public void onClickWriteBoard(View v) {
        // A level "1" male member is sent to the in-app purchase screen for the "premium" board
        // item; all other members go to the write screen with their id, nickname and sex.
        if ("1".equals(IxvaNorApplication.getLevel())&&"m".equals(mySex)) {
            Intent intent = new Intent(this, PayInAppActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("type", "board");
            intent.putExtra("itemid", "premium");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CommunityWriteActivity.class);
            intent.putExtra("myuserid", myUserId);
            intent.putExtra("mynickname", myNickname);
            intent.putExtra("mysex",mySex);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Outside debug mode FLAG_SECURE keeps the window out of screenshots and screen
        // recordings; the flag needs API 11 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (!DebugFlags.DEBUG_MODE) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        // The instance is published before the price request is sent, so callbacks that look up
        // MainActivity.getInstance() can find it.
        instance = this;
        // Runs before the context field is set, which is why requestInitialData passes this rather
        // than context.
        requestInitialData();

        context = this;
        setContentView(R.layout.activity_main);
        backPressDialog = new BackPressExitHelper(this, getString(R.string.backpressed_msg), this);

        myUserId = IxvaNorApplication.getMemberId();
        myNickname = IxvaNorApplication.getNickname();
        myAge = IxvaNorApplication.getAge();
        pointBalance = IxvaNorApplication.getPoint();
        mySex = IxvaNorApplication.getSex();

        myAuthLevel = IxvaNorApplication.getLevel();

        myLocation = IxvaNorApplication.getLocation();

        // MODE_MULTI_PROCESS and the synchronous commit make the stored sex visible to other
        // processes that read "ref_userdata" right away.
        SharedPreferences pref = getSharedPreferences("ref_userdata", Context.MODE_MULTI_PROCESS);
        Editor ed = pref.edit();
        ed.putString("sex", mySex);
        ed.commit();


        if (DebugFlags.TEST_MODE) {

        }

        MainTabsFragment headerFragment = (MainTabsFragment) getSupportFragmentManager().findFragmentById(R.id.friend_tabs_fragment);
        // The optional "show_page" extra picks the starting tab; without it the first tab (0) is
        // shown.
        int index = getIntent().getIntExtra("show_page", 0);
        headerFragment.setCurrentTabIndex(index);

        // Sends message 0 to MainHandler after 500 ms, once the layout and fragments are in place.
        new MainHandler(this).sendEmptyMessageDelayed(0, 500);

        IntentFilter iff = new IntentFilter();
        iff.addAction("talkntalkkr.ixvanor.request_video_chat");
        iff.addAction("talkntalkkr.ixvanor.response_video_chat");
        iff.addAction("talkntalkkr.ixvanor.response_video_dialog");

        iff.addAction("talkntalkkr.ixvanor.response_video_dialog_res");
        iff.addAction("talkntalkkr.ixvanor.refuse_video_audio_chat");
        iff.addAction("talkntalkkr.ixvanor.request_audio_chat");
        iff.addAction("talkntalkkr.ixvanor.response_audio_chat");
        iff.addAction("talkntalkkr.ixvanor.response_audio_dialog");
        iff.addAction("talkntalkkr.ixvanor.response_audio_chat_call");
        iff.addAction("talkntalkkr.ixvanor.ask_request_audio_chat");
        iff.addAction("talkntalkkr.ixvanor.ask_request_video_chat");
        iff.addAction("talkntalkkr.ixvanor.user_block");
        // The permission argument means only senders holding BROADCAST_PERMISSION reach the
        // receiver; the filter passed is a copy of iff with the same thirteen actions.
        registerReceiver(callReceiver, new IntentFilter(iff), IxvaNorApplication.BROADCAST_PERMISSION, null);

        final Intent intent = getIntent();
        // A launch from a push carries a "type": 1 refuses the call and closes the activity, 2
        // asks to block the peer, and 3 answers the call.
        boolean flag = intent.getBooleanExtra("push", false);
        if (flag) {
            final String myId = IxvaNorApplication.getMemberId();
            final String mynickname = IxvaNorApplication.getNickname();
            final String peerId = intent.getStringExtra("peer_id");
            intent.getStringExtra("id");
            final String sex = intent.getStringExtra("sex");
            final String peer_nic = intent.getStringExtra("peer_nic");

            int type = intent.getIntExtra("type", 0);
            if (type == 1) {
                sendUserMessage("refuse_video_audio_chat", peerId, mynickname, myId, "", "");
                finish();
            }
            if (type == 2) {
                onClickUserBlock(myId, peerId);
            }

            if (type == 3) {
                // A male receiver answering a female caller needs at least videoPrice points; for
                // example, a balance of "50" against a price of "100" fails because 50 < 100, so
                // the peer is told "notenough", gets a rejection text, and the charge dialog
                // opens.
                if (IxvaNorApplication.getSex().equals("m") && sex.equals("f") &&Integer.parseInt(IxvaNorApplication.getPoint())<Integer.valueOf(videoPrice)) {
                    // 포인트가 없을때
                    sendUserMessage("refuse_video_audio_chat_notenough", peerId, mynickname, myId, "", "");
                    sendTextMessage(getString(R.string.reject_video_chat), peerId);
                    final Intent intentCharge = new Intent(context, DialogCharge.class);
                    intentCharge.putExtra("message", "영상채팅을 위한 포인트가 부족합니다 ㅜㅜ.\n 포인트를 충전후 이용해주세요. \n\n 지금 충전 하시겠습니까?");
                    intentCharge.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentCharge);
                } else {
                    // 정상 채팅 성공
                    if ("audio".equals(intent.getStringExtra("mode"))) {
                        startAudioChatActivity("", "receive", peerId, peer_nic);
                    } else {
                        startVideoChatActivity("", "receive", peerId, peer_nic);
                    }
                }

            }
        } else {
            // On a normal, non-notification launch, female members first see the login intro
            // dialog, and then event notices are requested.
            boolean isnoti = intent.getBooleanExtra("isnoti", false);
            if(!isnoti) {

                if(IxvaNorApplication.getSex().equals("f")) {
                    Intent dialogIntent = new Intent(this, DialogLoginIntro.class);
                    startActivity(dialogIntent);
                }
                requestEventNotices();
            }
        }
    }


    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        unregisterReceiver(callReceiver);
        // Clearing the application logs here ties their lifetime to this activity.
        IxvaNorApplication.clearLogs();
        super.onDestroy();
    }

    /**
     * Asks the server for the popup notices that match the user's sex; NoticeCallback handles the
     * reply.
     */
    final void requestPopupNotices() {
        NoticeCallback callback = new NoticeCallback(this);
        new ApiClient(context, getResources().getString(R.string.waitingloagding) + ".").getPopupNoticeList(IxvaNorApplication.getSex(), callback);
    }

    private void requestEventNotices() {
        EventNoticeCallback callback = new EventNoticeCallback(this);
        new ApiClient(context, getResources().getString(R.string.waitingloagding) + ".").getPopupNoticeList2(IxvaNorApplication.getSex(), callback);
    }

    @Override
    protected void onResume() {

        // A missing member id, nickname or auth key shows a certification error whose OK button
        // runs ExitDialogClickListener; the rest of onResume still runs.
        if ("".equals(IxvaNorApplication.getMemberId()) || "".equals(IxvaNorApplication.getNickname()) || "".equals(IxvaNorApplication.getAuthKey())) {
            AlertDialog.Builder alert_confirm = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
            alert_confirm.setPositiveButton(getResources().getString(R.string.ok), new ExitDialogClickListener(this));
            alert_confirm.setTitle(getString(R.string.certify_error));
            alert_confirm.setMessage(getString(R.string.certify_error_msg));
            alert_confirm.show();
        }

        Location location = findLastKnownLocation();

        try {
            // Locale.KOREA makes the geocoder return Korean place names, and at most one address
            // is asked for.
            Geocoder g = new Geocoder(this, Locale.KOREA);
            List<Address> addrs = g.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            String region1 = "";
            String region2 = "";
            String region3 = "";
            if (addrs != null && addrs.size() > 0) {
                // A part the geocoder doesn't know stays null and is left out of the update.
                region1 = addrs.get(0).getAdminArea();
                region2 = addrs.get(0).getLocality();
                region3 = addrs.get(0).getThoroughfare();
            }

            // Only a non-empty admin area leads to an update; locality and thoroughfare are sent
            // as they are, null included.
            if (location != null && region1 != null && !"".equals(region1)) {
                ApiClient api = new ApiClient(context, getResources().getString(R.string.waitingloagding));
                // The coordinates become decimal strings through string concatenation (37.5
                // becomes "37.5") and are then cached in the application.
                api.updateLocation(IxvaNorApplication.getMemberId(), region1, region2, region3, location.getLatitude() + "", location.getLongitude() + "", new EmptyResultCallback(this));

                IxvaNorApplication.setLongitude("" + location.getLongitude());
                IxvaNorApplication.setLatitude("" + location.getLatitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.onResume is called last, after the credential check and the location update.
        super.onResume();
    }

    /**
     * Returns the fix with the smallest accuracy radius among enabled providers, or null when none
     * is enabled or none has a fix. For example, gps at 12 m and network at 40 m gives the gps
     * fix. The manager is also kept in the locationManager field.
     */
    private Location findLastKnownLocation() {

        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only the enabled providers, so disabled ones are never asked
        // for a fix.
        List<String> providers = locationManager.getProviders(true);

        Location bestLocation = null;

        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l != null) {
                if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = l;
                }
            }
        }
        return bestLocation;
    }

    /**
     * Confirms before blocking: OK passes both ids to BlockFriendClickListener, and Cancel only
     * dismisses the dialog.
     */
    public void onClickUserBlock(String myId, String friendId) {
        AlertDialog.Builder alert_confirm = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        alert_confirm.setTitle(getResources().getString(R.string.block_user));
        alert_confirm.setMessage(getResources().getString(R.string.ask_block_user)).setPositiveButton(getResources().getString(R.string.ok), new BlockFriendClickListener(this, myId, friendId)).setNegativeButton(getResources().getString(R.string.cancel), new DismissDialogListener(this));
        AlertDialog alert = alert_confirm.create();
        alert.show();
    }

    private void requestInitialData() {
        MainPriceResponseHandler handler = new MainPriceResponseHandler(this);
        // MainPriceResponseHandler receives the server's point settings for this activity.
        new ApiClient(this, getResources().getString(R.string.waitingloagding)).getPointSetting(handler);
    }

    @Override
    protected void onStop() {
        // Together with onStart, keeps the application flag true only while the activity is
        // started.
        IxvaNorApplication.setDebugFlag(Boolean.valueOf(false));
        super.onStop();
    }

    @Override
    protected void onStart() {
        IxvaNorApplication.setDebugFlag(Boolean.valueOf(true));
        super.onStart();
    }



    @Override
    public void onExit() {
        finish();
    }

    public void onTabChanged(int index) {}

    /**
     * Fetches the member's current points first; PointUseResponseHandler then acts on the accepted
     * flag and the peer id.
     */
    public void handleCallResponse(Boolean accepted, String peerId) {
        ApiClient api = new ApiClient(this, getResources().getString(R.string.waitingloagding));
        api.getPointInfo(IxvaNorApplication.getMemberId(), new PointUseResponseHandler(this, accepted, peerId));
    }

    String[] items;

    /**
     * Closes whichever video or audio dialogs are still open, then reports the result. "refuse"
     * and any unknown value show the cancel toast and reset IxvaNorApplication.lastTime, which
     * starts the cooldown checked in requestVideoChat. "notenough" and "busy" show a toast without
     * touching the cooldown, and "not_ready" opens a notice dialog.
     */
    public void showCallResult(String result) {
        if(DialogVideoIng.getInstance() != null){
            DialogVideoIng.getInstance().finish();
        }

        if(DialogVideoConfirm.getInstance() != null){
            DialogVideoConfirm.getInstance().finish();
        }

        if(DialogAudioIng.getInstance() != null){
            DialogAudioIng.getInstance().finish();
        }

        if(DialogAudioConfirm.getInstance() != null){
            DialogAudioConfirm.getInstance().finish();
        }

        if (result.equals("refuse")) {
            Toast mToast = Toast.makeText(this, getString(R.string.videocall_cancel), Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            mToast.show();

            IxvaNorApplication.lastTime = System.currentTimeMillis();
        }else if(result.equals("notenough")){
            // Tells the user that the call was cancelled because the male member did not have
            // enough points.
            Toast mToast = Toast.makeText(this, "남성회원의 포인트 부족으로 취소되었습니다.", Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            mToast.show();
        } else if (result.equals("busy")) {
            Toast mToast = Toast.makeText(this, getString(R.string.videocall_busy), Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            mToast.show();
        } else if (result.equals("not_ready")) {
            notReadyDialog = new NoticeDialog(this, getString(R.string.alert), getString(R.string.videocall_not_ready), new NotReadyCancelClickListener(this), new NotReadyOkClickListener(this));
            notReadyDialog.show();
        } else {
            Toast mToast = Toast.makeText(this, getString(R.string.videocall_cancel), Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            mToast.show();

            IxvaNorApplication.lastTime = System.currentTimeMillis();
        }
    }

    public void sendTextMessage(String msg, String userId) {
        String msgStr = "";
        try {
            // UTF-8 URL encoding turns spaces into '+' and non-ASCII characters into %XX bytes, so
            // "hi there" is sent as "hi+there".
            msgStr = URLEncoder.encode(msg.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ApiClient api = new ApiClient(context, getResources().getString(R.string.waitingloagding));
        api.sendChatMessage(IxvaNorApplication.getMemberId(), userId, "text", "no", msgStr, "", new MemoSendCallback2(this));
    }

    /**
     * With an empty socketId the peer's socket is not known yet, so a static VideoSelectCallback
     * is left on VideoChatActivity to handle readiness; otherwise the socket id is passed in the
     * intent. CLEAR_TOP with SINGLE_TOP reuses a running VideoChatActivity and clears anything
     * above it.
     */
    public void startVideoChatActivity(String socketId, String call_status, String peerId, String peernickname) {
        final Intent intent = new Intent(this, VideoChatActivity.class);
        intent.putExtra("mode", "video");
        intent.putExtra("peerid", peerId);
        intent.putExtra("peernickname", peernickname);
        intent.putExtra("kind", call_status);
        pointsBeforeCall = IxvaNorApplication.getPoint();
        if ("".equals(socketId)) {
            VideoChatActivity.peerReadyListener = new VideoSelectCallback(this, peerId, call_status);
        } else {
            intent.putExtra("peer_video_sock_id", socketId);
        }
        if ("receive".equals(call_status)) {
            pointsBeforeCall = IxvaNorApplication.getPoint();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void handleIncomingVideoCall(String peer_userid,String peer_socket_id, String nickname, String age,String sex, String imgurl) {
        // If the call screen is already on top the caller is told the user is busy; if the "video"
        // setting is "0" (the default is "1") the call is refused. A confirm dialog appears only
        // when no VideoChatActivity instance exists.
        if (AlarmScheduler.isTopActivity(getApplicationContext(), 0, VideoChatActivity.class)) {
            sendUserMessage("busy_video_audio_chat", peer_userid, IxvaNorApplication.getNickname(), peer_socket_id, "", "");
        } else {
            final String enable = getSharedPreferences("setting", Context.MODE_MULTI_PROCESS).getString("video", "1");
            if (enable.equals("0")) {
                sendUserMessage("refuse_video_audio_chat", peer_userid, IxvaNorApplication.getNickname(), peer_socket_id, "", "");
            } else {
                if (VideoChatActivity.getInstance() == null) {
                    final Intent intent = new Intent(this, DialogVideoConfirm.class);
                    intent.putExtra("peer_id", peer_userid);
                    intent.putExtra("id", peer_socket_id);
                    intent.putExtra("nicname", nickname);
                    intent.putExtra("age", age);
                    intent.putExtra("sex", sex);
                    intent.putExtra("imgurl", imgurl);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Same-sex requests end with a toast. Otherwise a cooldown since the last cancelled call
     * applies, and then only a male-to-female call needs a points check. showDialog chooses
     * between a confirmation dialog and sending the request to the server at once.
     */
    public void requestVideoChat(String peer_userid, String urlpath, String nickname, String age, String sex, boolean showDialog, String likeCount) {
        final String userId = IxvaNorApplication.getMemberId();
        final String mySex = IxvaNorApplication.getSex();
        String sexPeer = sex;
        if (mySex.equals(sexPeer)) {
            Toast.makeText(this,"동성끼리는 신청할 수 없습니다",Toast.LENGTH_SHORT).show();
            return;
        }
        // Whole seconds since the last cancel; for example, with a 30-second delay and 12 seconds
        // elapsed, the toast shows 18 seconds left.
        long diff = (System.currentTimeMillis() - IxvaNorApplication.lastTime) / 1000;
        if (diff < IxvaNorApplication.callDelaySeconds) {
            Toast mToast = Toast.makeText(context, getString(R.string.vcall_delay_msg, IxvaNorApplication.callDelaySeconds - diff), Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            mToast.show();
        } else if (!mySex.equals(sexPeer) && (!mySex.equals("m") || !sexPeer.equals("f"))
                || Integer.parseInt(IxvaNorApplication.getPoint()) >= Integer.valueOf(videoPrice).intValue()) {
            if (showDialog) {
                if (requestDialog == null) {
                    String msg;
                    if (mySex.equals(sexPeer)) {
                        msg = "상대방에게 영상채팅을 신청하시겠습니까?" + "\n" + "신청 후 상대방이 영상채팅을 수락하면 시작됩니다." + "\n" + "\n" + " 최초 연결시, 연결후 매 " + "30" + "초마다 " + videoPrice + "포인트가 차감됩니다.";
                    } else if (mySex.equals("m")) {
                        msg = "여성회원에게 영상채팅을 신청하시겠습니까?" + "\n" + "신청 후 여성회원이 영상채팅을 수락하면 시작됩니다.";
                    } else {
                        msg = "남성회원에게 영상채팅을 신청하시겠습니까?" + "\n" + "신청 후 남성회원이 영상채팅을 수락하면 시작됩니다." + "\n" + "\n" + " 최초 연결시, 연결후 매 " + "30" + "초마다 " + videoReward + "포인트가 적립됩니다 적립된 포인트는 현금 출금이 가능합니다.";
                    }

                    requestDialog = new ConfirmDialog(this, getString(R.string.request_video_chat), msg, getString(R.string.ok), getString(R.string.cancel), new DialogDismissClickListener(this), new VideoRequestClickListener(this, userId, peer_userid, urlpath, sex, age, nickname, likeCount));
                    // The dismiss listener is set after construction, and cancel is disabled, so
                    // the dialog closes only through its buttons.
                    requestDialog.setOnDismissListener(new MainDialogDismissListener(this));
                    requestDialog.setCancelable(false);
                    requestDialog.show();
                }
            } else {
                ApiClient api = new ApiClient(context, getResources().getString(R.string.waitingloagding));
                // Sends the request directly without asking; VideoChatResultCallback3 keeps the
                // peer's details for the server's reply.
                VideoChatResultCallback3 callback = new VideoChatResultCallback3(this, peer_userid, urlpath, sex, age, nickname, likeCount);
                api.sendVideoMessage(userId, peer_userid, "video", "no", "", "", callback);
            }
        } else {
            // Reached only when a male caller's balance is below videoPrice; opens the charge
            // dialog.
            Intent intent = new Intent(context, DialogCharge.class);
            intent.putExtra("message", "영상채팅을 위한 포인트가 부족합니다 ㅜㅜ\n 포인트를 충전후 이용해주세요.\n\n 지금 충전 하시겠습니까?");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Shows a request from a peer with accept and reject buttons, or answers that the user is busy
     * while the call screen is on top.
     */
    public void showVideoChatRequestDialog(String peerId, String peerNickname) {
        final String myId = IxvaNorApplication.getMemberId();
        final String mynickname = IxvaNorApplication.getNickname();

        if (AlarmScheduler.isTopActivity(getApplicationContext(), 0, VideoChatActivity.class)) {
            sendUserMessage("busy_video_audio_chat", peerId, mynickname, myId, "", "");
        } else {
            if (requestDialog == null) {
                requestDialog = new ConfirmDialog(this, getString(R.string.ask_request_video_chat), getString(R.string.ask_requested_videochat_msg), getString(R.string.accept), getString(R.string.reject), new VideoChatRefuseClickListener(this, peerId, mynickname, myId), new VideoChatSendClickListener(this, peerId, peerNickname));
                requestDialog.setOnDismissListener(new VideoRequestDialogDismissListener(this));
                requestDialog.setCancelable(false);
                requestDialog.show();
            }
        }
    }

    /**
     * Opens the same VideoChatActivity in "audio" mode, with AudioSendCallback waiting for the
     * peer when no socket id is given. Unlike the video path, the point snapshot is taken only for
     * received calls, and the screen is started for a result with request code 10004.
     */
    public void startAudioChatActivity(String socketId, String call_status, String peerId, String peernickname) {
        IxvaNorApplication.getMemberId();
        IxvaNorApplication.getNickname();
        final Intent intent = new Intent(context, VideoChatActivity.class);
        intent.putExtra("mode", "audio");
        intent.putExtra("peerid", peerId);
        intent.putExtra("peernickname", peernickname);
        intent.putExtra("kind", call_status);
        if ("".equals(socketId)) {
            VideoChatActivity.peerReadyListener = new AudioSendCallback(this, peerId, call_status);
        } else {
            intent.putExtra("peer_video_sock_id", socketId);
        }
        if ("receive".equals(call_status)) {
            pointsBeforeCall = IxvaNorApplication.getPoint();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivityForResult(intent, 10004);
    }

    /**
     * The nickname is URL-encoded before sending; purpose names the event, such as
     * refuse_video_audio_chat, its _notenough variant or busy_video_audio_chat, and
     * MemoBlockCheckCallback handles the reply.
     */
    public void sendUserMessage(String purpose, String userId, String myNickname, String mySessionID, String extra, String exitSw) {
        String nick = "";
        try {
            nick = URLEncoder.encode(myNickname.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient api = new ApiClient(context, getResources().getString(R.string.waitingloagding));
        api.sendCallNotification(purpose, nick, mySessionID, extra, exitSw, userId, new MemoBlockCheckCallback(this));
    }

    /**
     * The audio counterpart of showVideoChatRequestDialog, using OK and Cancel labels and its own
     * listeners.
     */
    public void showAudioChatRequestDialog(String peerId, String peerNickname) {
        final String myId = IxvaNorApplication.getMemberId();
        final String mynickname = IxvaNorApplication.getNickname();

        if (AlarmScheduler.isTopActivity(getApplicationContext(), 0, VideoChatActivity.class)) {
            sendUserMessage("busy_video_audio_chat", peerId, mynickname, myId, "", "");
        } else {
            if (requestDialog == null) {
                requestDialog = new ConfirmDialog(this, getString(R.string.ask_request_audio_chat), getString(R.string.ask_requested_audiochat_msg), getString(R.string.ok), getString(R.string.cancel), new AudioChatRefuseClickListener(this, peerId, mynickname, myId), new AudioChatSendClickListener(this, peerId, peerNickname));
                requestDialog.setOnDismissListener(new AudioRequestDialogDismissListener(this));
                requestDialog.setCancelable(false);
                requestDialog.show();
            }
        }
    }

    /**
     * Unlike handleIncomingVideoCall, there is no check of the "setting" preference here: the
     * caller gets a busy reply only while the call screen is on top, and otherwise a confirm
     * dialog opens when no VideoChatActivity instance exists.
     */
    public void handleIncomingAudioCall(String peer_userid,String peer_socket_id, String nickname, String age, String sex, String imgurl) {
        IxvaNorApplication.getSex();
        final String myId = IxvaNorApplication.getMemberId();
        final String mynickname = IxvaNorApplication.getNickname();

        if (AlarmScheduler.isTopActivity(getApplicationContext(), 0, VideoChatActivity.class)) {
            sendUserMessage("busy_video_audio_chat", peer_userid, mynickname, myId, "", "");
        }else {
            if (VideoChatActivity.getInstance() == null) {
                final Intent intent = new Intent(this, DialogAudioConfirm.class);
                intent.putExtra("peer_id", peer_userid);
                intent.putExtra("id", peer_socket_id);
                intent.putExtra("nicname", nickname);
                intent.putExtra("age", age);
                intent.putExtra("sex", sex);
                intent.putExtra("imgurl", imgurl);
                startActivity(intent);
            }
        }

    }
}

/*
 * Shows the user's chat rooms in a pull-to-refresh list. Setup runs once, on the first onResume.
 * Every load goes through loadChatRooms, whose RoomListLoadCallback refills roomAdapter. Loads are
 * started by InitialLoadHandler, by pull-to-refresh, by the tab becoming visible after a resume,
 * and by the result callbacks of read-all, delete-all and leave-room. The helper listeners and
 * callbacks reach back into the package-private fields context, roomAdapter, chatRoomList,
 * myUserId and refreshLayout. On a flagged first login of a user whose sex is "f", a community
 * post is written first, and the list loads after that upload replies.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.Logger;
import kr.ixvanor.list.ChatRoomListAdapter;

public class ChatRoomListFragment extends Fragment {

    /**
     * Set in onCreateView from getActivity(). It is null before then, and onResume casts it to
     * MainActivity and Activity.
     */
    Context context;
    ChatRoomListAdapter roomAdapter;
    ListView chatRoomList;

    /**
     * Stays empty until the first onResume copies the member id from IxvaNorApplication.
     */
    String myUserId = "";

    /**
     * Set at the end of onResume and never cleared, so setUserVisibleHint refreshes only after at
     * least one resume.
     */
    boolean resumed = false;

    private MainActivity mainActivity;

    private boolean initialized = false;

    private DisplayMetrics displayMetrics;

    // 아래로 스크롤하면 갱신
    PullRefreshLayout refreshLayout;

    /**
     * Requests the room list for the stored coordinates. RoomListLoadCallback stops the refresh
     * spinner and refills roomAdapter from the reply.
     */
    final void loadChatRooms() {
        String longitude = IxvaNorApplication.getLongitude();
        String latitude  = IxvaNorApplication.getLatitude();

        new ApiClient(context, getResources().getString(R.string.waitingloagding)).
                getChatRoom(
                        myUserId, longitude, latitude,
                        new RoomListLoadCallback(this)
                );

        // 읽지 않은 메시지 수 갱신요청
        Intent intent1 = new Intent("talkntalkkr.ixvanor.update_read_count");
        // FLAG_RECEIVER_REGISTERED_ONLY delivers the broadcast only to receivers registered at
        // runtime, not to those declared in the manifest.
        intent1.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        context.sendBroadcast(intent1);
    }

    /**
     * Entry point for the result callbacks; it does the same as loadChatRooms.
     */
    public void refreshList() {
        loadChatRooms();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // context is captured here, before onResume, which relies on it for the cast and the API
        // calls.
        context = getActivity();
        return inflater.inflate(R.layout.tab_chat_room_fragment, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The resumed check keeps a visibility change before the first onResume from loading while
        // context, roomAdapter or refreshLayout may still be unset.
        if(isVisibleToUser && resumed) {
            refreshList();
        }
    }

    @Override
    public void onResume() {
        Logger.log("ChatRoomListFragment", "onResume()");

        // The guard keeps listeners, the adapter and the receiver from being set up twice.
        // Registering updateReceiver twice would leave one registration behind after the single
        // unregister in onDestroy().
        if(!initialized) {
            initialized = true;

            // The host must be a MainActivity, or this cast throws ClassCastException.
            mainActivity = (MainActivity) this.context;
            myUserId = IxvaNorApplication.getMemberId();

            displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // 헤더버튼 이벤트 처리
            // 모든 메시지를 읽은 상태로
            ((TextView)getActivity().findViewById(R.id.btn_read_all)).setOnClickListener(
                    new ReadAllClickListener(this)
            );
            // 전체 탈퇴
            ((TextView)getActivity().findViewById(R.id.btn_delete_all)).setOnClickListener(
                    new DeleteAllClickListener(this)
            );

            // List Adapter initialize
            chatRoomList = (ListView) getActivity().findViewById(R.id.chatroom_list);
            chatRoomList.setBackgroundColor(getResources().getColor(R.color.list_view_bg));
            registerForContextMenu(chatRoomList);
            // The adapter gets ProfileImageClickListener, which finds a row from the clicked
            // view's tag, read as a position.
            roomAdapter = new ChatRoomListAdapter((Activity)context, "", new ProfileImageClickListener(this));
            chatRoomList.setAdapter(roomAdapter);
            // 채팅할 리스트를 클릭하면 1:1 채팅화면으로 전환
            chatRoomList.setOnItemClickListener(new ChatRoomItemClickListener(this));

            /************************************************************************
             * 롱클릭 이벤트 처리
             ***********************************************************************/
            chatRoomList.setOnItemLongClickListener(new ChatRoomLongClickListener(this));

            // new message 이벤트를 수신할 receiver 지정
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("talkntalkkr.ixvanor.update_chat_room_list");
            intentFilter.addAction("talkntalkkr.ixvanor.unlink_chatroom");
            // Only senders holding BROADCAST_PERMISSION can reach this receiver. It listens for
            // the list-update and unlink actions added above.
            getActivity().registerReceiver(
                    updateReceiver,
                    new IntentFilter(intentFilter),
                    IxvaNorApplication.BROADCAST_PERMISSION, null
            );


            // Runs when the firstLogin preference isFirst is "1" and the user's sex is "f";
            // otherwise the list loads after a 500 ms delay.
            if (context.getSharedPreferences("firstLogin", Context.MODE_MULTI_PROCESS).getString("isFirst", "0").equals("1") && IxvaNorApplication.getSex().equals("f")) {
                String longitude = IxvaNorApplication.getLongitude();
                String latitude = IxvaNorApplication.getLatitude();
                String location = IxvaNorApplication.getLocation();

                String city1 = IxvaNorApplication.getCity1();
                String city2 = IxvaNorApplication.getCity2();
                // Posts the text saved under talk_msg. UploadResultCallback loads the rooms 500 ms
                // after a successful reply.
                new ApiClient(this.context, getResources().getString(R.string.waitingImageUploading)).
                        writeCommunityPost(
                                IxvaNorApplication.getMemberId(),    //user id
                                "",
                                "",
                                IxvaNorApplication.getNickname(),  //nickname
                                IxvaNorApplication.getSex(),       //sex
                                IxvaNorApplication.getAge(),       //age
                                longitude,
                                latitude,
                                location,
                                city1,                        //city1
                                city2,                                      //city2
                                context.getSharedPreferences("firstLogin", Context.MODE_MULTI_PROCESS).getString("talk_msg", ""), //message
                                new UploadResultCallback(this)
                        );

                // The flag is cleared as soon as the request is sent, not when it replies, so the
                // post is tried only once even if the upload fails.
                context.getSharedPreferences("firstLogin", Context.MODE_MULTI_PROCESS).edit().putString("isFirst", "0").commit();
            } else {

                // 대화방 목록 불러오기
                new InitialLoadHandler(this).sendEmptyMessageDelayed(0, 500);
            }
        }

        // 아래로 스크롤하면 갱신
        refreshLayout = (PullRefreshLayout)getActivity().findViewById(R.id.room_layout);
        // Runs on every resume, outside the guard, so the layout and its listener are looked up
        // again each time.
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));

        super.onResume();

        // Set after super.onResume(); from here on, setUserVisibleHint may trigger refreshes.
        resumed = true;
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the single registration in onResume(). If onResume() never ran, the
        // receiver was never registered.
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    // 메시지를 수신한 경우 처리
    private BroadcastReceiver updateReceiver = new ChatRoomUpdateReceiver(this);
}

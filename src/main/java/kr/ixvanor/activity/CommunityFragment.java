/*
 * Shows the community board with five category tabs, a list/image toggle, pull-to-refresh and
 * paging on scroll. It holds the shared state that the package's listeners and callbacks read and
 * write directly. Setup runs once, in the first onResume: it finds the views, builds both
 * adapters, wires the listeners, registers a broadcast receiver and schedules the first load 300
 * ms later. Every load goes through loadList, and ListLoadCallback fills the adapter for the
 * current viewMode and advances pageIndex. Item taps go to handleItemAction, which offers deletion
 * for your own posts or starts a point check and chat for other users' posts.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.list.CommunityListAdapter;
import kr.ixvanor.list.CommunityRowAdapter;

public class CommunityFragment extends android.support.v4.app.Fragment {
    /**
     * Guards the one-time setup in onResume, so resuming again does not register the receiver or
     * the listeners twice.
     */
    private boolean initialized = false;
    TextView allTab;
    TextView districtTab;
    TextView cityTab;
    TextView nearTab;
    TextView meTab;
    private Button writeButton;
    PullRefreshLayout refreshLayout;
    ListView listView;
    /**
     * Set in the first onResume. handleItemAction compares it with a post's author to choose
     * between deleting and chatting.
     */
    String myId;
    private String mySex;
    private String myNickname;
    private String myLocation;

    Context context;
    MainActivity mainActivity;
    /**
     * Sent to the server as the list filter. The tab listeners set it to "all", "district",
     * "city", "near" or "me".
     */
    String category = "all";

    /**
     * Either "list" or "image". It picks the attached adapter, the adapter that ListLoadCallback
     * fills and the row threshold in InfiniteScrollListener.
     */
    String viewMode = "list";
    CommunityListAdapter textAdapter;
    CommunityRowAdapter imageAdapter;

    /**
     * Zero-based index of the next page to request. loadList resets it to 0 for a new set, and
     * ListLoadCallback adds one after each successful page.
     */
    int pageIndex = 0;
    /**
     * Page count taken from the server's "total_page" on each successful load.
     */
    int totalPages = 1;
    /**
     * Turns true only after a successful load. Tab changes, refresh and each scroll-triggered
     * request clear it.
     */
    Boolean canLoadMore = false;
    /**
     * Set at the end of onResume, so setUserVisibleHint reloads only after the views and adapters
     * exist.
     */
    boolean resumed = false;

    /**
     * The result goes to DeleteResultCallback, which reports the outcome and reloads the list.
     */
    public void deleteItem(String memberId, String boardId, String photoUrl) {
        new ApiClient(getActivity(), this.getResources().getString(R.string.waitingloagding)).deleteCommunityPhoto(memberId, boardId, photoUrl, new DeleteResultCallback(this));
    }

    // Own posts offer deletion; other users' posts start a chat after the point check.
    final void handleItemAction(String boardId, String userId, String nickname, String sex, String age, String photoUrl, String distance) {
        // myId is assigned in the first onResume, so this needs setup to have run first.
        if (this.myId.equals(userId)) {
            new AlertDialog.Builder(this.getActivity())
                    .setTitle("\uc54c\ub9bc")
                    .setMessage("\uc120\ud0dd\ud558\uc2e0 \ud56d\ubaa9\uc744 \uc0ad\uc81c\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?")
                    .setPositiveButton("\ud655\uc778", new ConfirmDeleteListener(this, boardId, photoUrl))
                    .setNegativeButton("\ucde8\uc18c", new CancelDeleteListener(this))
                    .setCancelable(false).create().show();
        }
        else {
            // For another user's post, the message price is fetched first. PriceCheckCallback
            // compares it with the balance and then calls checkChatTarget or opens a charge
            // dialog.
            new ApiClient(context, getResources().getString(R.string.waitingloagding)).getPointSetting(
                    new PriceCheckCallback(this, userId, nickname, sex, age, distance));
        }
    }

    /**
     * Asks the server whether these two users already have an open chat. ChatStartCallback then
     * opens that chat or the send dialog, and pointMsg is the price string.
     */
    public void checkChatTarget(String myId, String targetId, String nickname, String targetSex, String targetAge, String pointMsg, String distance) {
        new ApiClient(getActivity(), this.getResources().getString(R.string.waitingloagding)).isChatOpen(myId, targetId,
                new ChatStartCallback(this, targetId, nickname, targetSex, targetAge, pointMsg, distance));
    }

    /**
     * Registered during the first onResume and unregistered in onDestroy.
     */
    private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

    /**
     * Greys all five tabs and then colours the chosen one, so exactly one tab stands out. The tabs
     * must already be found, as in onResume.
     */
    void highlightTab(TextView v) {
        allTab.setTextColor(Color.rgb(149, 149, 149));
        districtTab.setTextColor(Color.rgb(149, 149, 149));
        cityTab.setTextColor(Color.rgb(149, 149, 149));
        nearTab.setTextColor(Color.rgb(149, 149, 149));
        meTab.setTextColor(Color.rgb(149, 149, 149));
        v.setTextColor(Color.rgb(0, 159, 127));
    }

    /**
     * Reloads page 0 of the current category as a new set.
     */
    public void reloadFirstPage() {
        Log.d("JDX", "1 update");
        loadList(category, 0, true);
    }

    /**
     * With newSet true, it resets pageIndex to 0 and scrolls to the top before the request, but
     * still sends the given page number as-is. Location and user data are read from the
     * application on every call, and ListLoadCallback handles the reply.
     */
    void loadList(String category, int page, Boolean newSet) {
        Log.e("calleddrawCommunityList", newSet + "");
        if (newSet) {
            this.pageIndex = 0;
            listView.setSelection(0);
        }

        String userId = IxvaNorApplication.getMemberId();
        String userSex = IxvaNorApplication.getSex();
        String longitude = IxvaNorApplication.getLongitude();
        String latitude = IxvaNorApplication.getLatitude();
        String userLocation = IxvaNorApplication.getLocation();
        String locationCity = IxvaNorApplication.getCity1();
        String locationDistrict = IxvaNorApplication.getCity2();

        ApiClient api = new ApiClient(context, getResources().getString(R.string.waitingloagding));
        api.getCommunityList(userId, userSex, longitude, latitude, userLocation, locationCity, locationDistrict, category,Integer.toString(page), new ListLoadCallback(this, newSet, category));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. The views are looked up through the activity in onResume.
        return inflater.inflate(R.layout.tab_community_view_fragment, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            // Before the first onResume, listView and the adapters are still null, so reloading
            // then would fail.
            if (resumed == true) {
                Log.e("setUserVisibleHint", "1");
                Log.d("JDX", "setUserVisibleHint");
                reloadFirstPage();
            }

        }
    }

    @Override
    public void onResume() {
        // One-time setup. Views are found through getActivity().findViewById, so the fragment's
        // layout must already be attached to the activity.
        if (initialized == false) {
            context = getActivity();
            initialized = true;
            mainActivity = (MainActivity) getActivity();
            myId = IxvaNorApplication.getMemberId();
            mySex = IxvaNorApplication.getSex();
            myNickname = IxvaNorApplication.getNickname();
            myLocation = IxvaNorApplication.getLocation();
            allTab = (TextView) getActivity().findViewById(R.id.btn_community_all);
            districtTab = (TextView) getActivity().findViewById(R.id.btn_community_district);
            cityTab = (TextView) getActivity().findViewById(R.id.btn_community_city);
            nearTab = (TextView) getActivity().findViewById(R.id.btn_community_near);
            meTab = (TextView) getActivity().findViewById(R.id.btn_community_me);
            writeButton = (Button) getActivity().findViewById(R.id.btn_community_write);
            highlightTab(allTab);

            Button bt = (Button) getActivity().findViewById(R.id.bt_List);
            bt.setOnClickListener(new ListImageToggleListener(this));

            listView = (ListView) getActivity().findViewById(R.id.community_list);
            listView.setBackgroundColor(getResources().getColor(R.color.white));
            registerForContextMenu(listView);
            // Both adapters are built once. Changing the view mode swaps them on listView instead
            // of rebuilding them.
            textAdapter = new CommunityListAdapter((Activity) context, "", new ItemClickListener(this));

            imageAdapter = new CommunityRowAdapter((Activity) context, "", new ThumbnailClickListener(this));

            if (viewMode == "image") {
                listView.setAdapter(imageAdapter);
            }
            else {
                listView.setAdapter(textAdapter);
            }

            listView.setClickable(false);

            listView.setOnScrollListener(new InfiniteScrollListener(this));

            allTab.setOnClickListener(new AllTabClickListener(this));

            districtTab.setOnClickListener(new DistrictTabClickListener(this));

            cityTab.setOnClickListener(new CityTabClickListener(this));

            nearTab.setOnClickListener(new NearTabClickListener(this));

            meTab.setOnClickListener(new MyTabClickListener(this));

            writeButton.setOnClickListener(new WriteButtonListener(this));

            IntentFilter mIntentFilter = new IntentFilter();

            mIntentFilter.addAction("talkntalkkr.ixvanor.update_community_list");

            // Registered with the application's broadcast permission, so a broadcast triggers a
            // reload only if its sender holds that permission.
            getActivity().registerReceiver(updateReceiver, new IntentFilter(mIntentFilter), IxvaNorApplication.BROADCAST_PERMISSION, null);

            // The first list load runs 300 ms later through CommunityInitialLoadHandler, not
            // directly here.
            new CommunityInitialLoadHandler(this).sendEmptyMessageDelayed(0, 300);

            refreshLayout = (PullRefreshLayout) getActivity().findViewById(R.id.communitylist_layout);
            refreshLayout.setOnRefreshListener(new RefreshListener(this));
        }
        super.onResume();
        // Set after super.onResume, so later visibility changes may trigger a reload.
        resumed = true;
        Log.e("onResume", "1");

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in the first onResume.
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroy();
    }
}

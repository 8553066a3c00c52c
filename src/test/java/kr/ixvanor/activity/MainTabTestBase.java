package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TabHost;

import com.talkntalk.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import kr.ixvanor.AppTestBase;

/** The tabs of MainActivity as signUp leaves it; other members are made by direct requests. */
abstract class MainTabTestBase extends AppTestBase {

    /**
     * Set by openMain; selectTab reads it, so openMain must run first.
     */
    MainActivity main;

    /** Signs up through the form and builds the MainActivity it started. */
    MainActivity openMain(String nickname, boolean female) {
        // A fresh process: the last post time kept by an earlier test is gone.
        kr.ixvanor.IxvaNorApplication.lastPostTime = 0;
        // Builds the MainActivity started by sign-up, then idles a second for its startup work
        // before any tab is used.
        Intent intent = startedActivity(signUp(nickname, female), MainActivity.class);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idleFor(1000);
        return main;
    }

    /** Selects the tab as a tap on its indicator does and returns the pager's fragment for it. */
    @SuppressWarnings("unchecked")
    <T> T selectTab(int index) {
        TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
        // Robolectric's TabHost keeps the tabs without indicator views: a tap on one ends in setCurrentTab.
        tabHost.setCurrentTab(index);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // The cast is unchecked: a caller whose T does not match the tab's fragment gets a
        // ClassCastException at the assignment.
        T fragment = (T) ((TabPagerAdapter) pager.getAdapter()).getItem(index);
        // Lets the tab's first load run.
        idleFor(800);
        return fragment;
    }

    /** Registers another member with a position and returns its id. */
    String member(String id, String nickname, String sex) throws Exception {
        // Every member made here is 27.
        post("accountProc.php", "type", "regist", "id", id, "nickname", nickname, "gender", sex, "age", "27");
        return locate(id);
    }

    /** Places the member in 역삼동, 강남구 of Seoul, as MainActivity's location update does. */
    String locate(String id) throws Exception {
        post("accountProc.php", "type", "update_location", "id", id, "location", "서울", "city1", "강남구", "city2", "역삼동",
                "latitude", "37.5", "longitude", "127.03");
        return id;
    }

    /** A post by another member on the community ("communityBoardProc.php") or video board. */
    void postBy(String script, String id, String nickname, String sex, String content) throws Exception {
        post(script, "type", "write", "id", id, "nickname", nickname, "sex", sex, "age", "27", "location", "서울",
                "city1", "강남구", "city2", "역삼동", "latitude", "37.5", "longitude", "127.03", "content", content);
    }

    /** 25 posts on the board by five women there (a member may write five a day). */
    void postsByFiveWomen(String script) throws Exception {
        // Integer division groups the posts by five: posts 0-4 by peerF0, 5-9 by peerF1, up to
        // 20-24 by peerF4. Each woman is registered at her first post (i = 0, 5, 10, 15, 20).
        for (int i = 0; i < 25; i++) {
            if (i % 5 == 0) {
                member("peerF" + i / 5, "회원" + i, "f");
            }
            postBy(script, "peerF" + i / 5, "회원" + i, "f", "글" + i);
        }
    }

    /**
     * On a write form: a gallery pick that the media store has no file for starts nothing; after
     * the photo is deleted, a new one picked and cropped shows its preview again.
     */
    static void pickNoFileThenANewPhoto(Activity form, Runnable openPhoto, Runnable deleteImage) throws IOException {
        // The same URI both times; what it resolves to depends on picturePath.
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
        openPhoto.run();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // With no file behind the pick, no crop is started.
        assertNull(shadowOf(form).getNextStartedActivity());

        deleteImage.run();
        MediaStoreStandIn.picturePath = writePicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png")).getPath();
        openPhoto.run();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, picked);
        Intent crop = shadowOf(form).getNextStartedActivity();
        // No crop app runs, so the crop output is written here before RESULT_OK.
        writePicture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_image).getVisibility());
    }

    /** Scrolls the list to its last row, as a user does to see the next page. */
    static void scrollToEnd(AbsListView list) {
        // Reports the last 10 rows as visible: for 25 rows, first visible 15, count 10, total 25.
        // Meant for lists of at least 10 rows.
        int count = list.getAdapter().getCount();
        shadowOf(list).getOnScrollListener().onScroll(list, count - 10, 10, count);
    }
}

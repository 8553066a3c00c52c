/*
 * Drives the Video tab of the main screen: a grid of members and a list of video posts, each
 * reloaded when a drop-down, the area buttons or the sub-tab changes. The tests create members and
 * posts on the server through MainTabTestBase helpers, open the main screen, then watch
 * gridAdapter, listAdapter and pageIndex as they click. The waits after a filter change pair
 * pageIndex == 1 with the expected contents. choose answers a DialogDropDown request as that
 * dialog would, and firstInGrid reads the first member shown.
 */
package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talkntalk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;
import java.util.Map;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.list.VideoGridItem;
import kr.ixvanor.list.VideoItem;

/** Job 6: the Video tab lists members and video posts for its filters, takes posts and call requests. */
public class VideoTabTest extends MainTabTestBase {

    @Test
    public void likesAndCallsAMemberAndWritesAVideoPost() throws Exception {
        String her = member("peerF", "영상여자", "f");
        member("peerM", "영상남자", "m");
        postBy("videoBoardProc.php", her, "영상여자", "f", "영상 글");
        openMain("영상보는남자", false);
        // Tab index 1 is the Video tab; the grid is its first view.
        VideoListFragment video = selectTab(1);

        // The grid shows the women.
        idleUntil(() -> video.gridAdapter.getCount() == 1);
        // A grid row holds several members side by side; index 0 is the first profile in the row.
        VideoGridItem row = (VideoGridItem) video.gridAdapter.getItem(0);
        assertEquals(her, row.getPeerIds()[0]);
        video.gridAdapter.getView(0, null, video.videoListView).findViewById(R.id.iv_Item_Profile_1).performClick();
        Intent profile = startedActivity(main, DialogVideoProfile.class);
        DialogVideoProfile dialog = Robolectric.buildActivity(DialogVideoProfile.class, profile).setup().get();
        dialog.findViewById(R.id.tv_like).performClick();
        idleUntil(() -> "1".contentEquals(((TextView) dialog.findViewById(R.id.tv_ulike)).getText()));
        // The like shows in the dialog's count and in the grid row's own data, so the dialog
        // updates the same row object.
        assertEquals("1", row.getUlikes()[0]);

        dialog.findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> startedActivity(main, DialogVideoIng.class) != null);
        // Only the last push sent to her is checked, since earlier pushes may be queued for the
        // same member.
        List<Map<String, String>> pushes = server.takePushes(her);
        assertEquals("request_video_chat", pushes.get(pushes.size() - 1).get("type"));

        // The list of video posts, then a new post.
        main.findViewById(R.id.video_tab_2).performClick();
        idleUntil(() -> video.listAdapter.getCount() == 1);
        main.findViewById(R.id.btn_write).performClick();
        DialogWriteVideo write = Robolectric.buildActivity(DialogWriteVideo.class, startedActivity(main, DialogWriteVideo.class)).setup().get();
        ((EditText) write.findViewById(R.id.editArticle)).setText("내 영상 글");
        // A gallery photo, on a device where the app's picture folder is not made yet.
        MediaStoreStandIn.picturePath = writePicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png")).getPath();
        // File.delete removes only an empty folder, so the files go first; the app must then
        // create the folder again when it saves the picked photo.
        File folder = new File(Environment.getExternalStorageDirectory(), ".ixvanor/image");
        for (File old : folder.exists() ? folder.listFiles() : new File[0])
            old.delete();
        folder.delete();
        write.findViewById(R.id.editPhoto).performClick();
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        write.findViewById(R.id.tv_Send).performClick();
        // The new post must appear at the top, next to her earlier post, for a count of 2.
        idleUntil(() -> write.isFinishing() && video.listAdapter.getCount() == 2);
        VideoItem mine = (VideoItem) video.listAdapter.getItem(0);
        assertEquals(IxvaNorApplication.getMemberId(), mine.getPeerId());
        assertEquals("내 영상 글", mine.getContent());
        assertFalse(mine.getPhotoUrl().isEmpty());
    }

    @Test
    public void dropDownAndAreaFiltersDeleteOwnAndChatWithOthers() throws Exception {
        String her = member("peerF", "영상여자", "f");
        // Pauses so the two women are created at different moments; the default order is then
        // expected to put peerF2 first.
        Thread.sleep(5);
        member("peerF2", "둘째여자", "f");
        member("peerM", "영상남자", "m");
        // peerM's like on her is what puts her first once the order is switched to popularity.
        post("videoBoardProc.php", "type", "set_user_like", "id", "peerM", "peer_id", her);
        postBy("videoBoardProc.php", her, "영상여자", "f", "그녀의 영상");
        openMain("영상보는남자", false);
        String me = IxvaNorApplication.getMemberId();
        postBy("videoBoardProc.php", me, "영상보는남자", "m", "내 영상");
        VideoListFragment video = selectTab(1);
        idleUntil(() -> video.gridAdapter.getCount() == 1);
        assertEquals("peerF2", firstInGrid(video));

        // The three drop-downs (sex, age, order), answered as DialogDropDown does.
        choose(video, video.sortSpinner, "인기순");
        idleUntil(() -> video.pageIndex == 1 && her.equals(firstInGrid(video)));
        choose(video, video.ageSpinner, "30대");
        idleUntil(() -> video.pageIndex == 1 && video.gridAdapter.getCount() == 0);
        choose(video, video.ageSpinner, "20대");
        idleUntil(() -> video.pageIndex == 1 && video.gridAdapter.getCount() == 1);
        // Switching the sex filter to men leaves the 20s age filter in place and is expected to
        // show peerM first.
        choose(video, video.genderSpinner, "남자");
        idleUntil(() -> video.pageIndex == 1 && "peerM".equals(firstInGrid(video)));

        main.findViewById(R.id.video_tab_2).performClick();
        idleUntil(() -> video.pageIndex == 1 && video.listAdapter.getCount() == 2);
        // The "me" button cuts the list to the viewer's own post, and "all" brings back both
        // posts.
        main.findViewById(R.id.btn_video_me).performClick();
        idleUntil(() -> video.pageIndex == 1 && video.listAdapter.getCount() == 1);
        main.findViewById(R.id.btn_video_all).performClick();
        idleUntil(() -> video.pageIndex == 1 && video.listAdapter.getCount() == 2);

        // Her post: a chat; mine: deleted on the server.
        video.listAdapter.getView(1, null, video.videoListView).findViewById(R.id.btn_chat).performClick();
        idleUntil(() -> startedActivity(main, DialogSendTalk.class) != null);
        assertEquals(her, startedActivity(main, DialogSendTalk.class).getStringExtra("targetId"));
        video.listAdapter.getView(0, null, video.videoListView).findViewById(R.id.btn_chat).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> video.listAdapter.getCount() == 1);
        // The server's own list of the viewer's posts must be empty, so the delete reached the
        // server, not just the adapter.
        assertEquals(0, post("videoBoardProc.php", "type", "get_list_new", "id", me, "condition", "me", "page", "0")
                .getJSONArray("boardList").length());
    }

    @Test
    public void districtFilterPagesPastTwenty() throws Exception {
        postsByFiveWomen("videoBoardProc.php");
        openMain("영상보는남자", false);
        locate(IxvaNorApplication.getMemberId());
        VideoListFragment video = selectTab(1);
        main.findViewById(R.id.video_tab_2).performClick();
        // The list's first page holds 20 posts. After the district filter and a scroll to the end,
        // a second page is expected to bring the count to 25.
        idleUntil(() -> video.listAdapter.getCount() == 20);
        main.findViewById(R.id.btn_video_district).performClick();
        idleUntil(() -> video.pageIndex >= 1);
        // The wait above only shows that the district load has started, so a fixed 500 ms passes
        // before scrolling.
        idleFor(500);
        scrollToEnd(video.videoListView);
        idleUntil(() -> video.listAdapter.getCount() == 25);
    }

    @Test
    public void aListLoadingWhenTheTabChangesLeavesTheNewTabAlone() throws Exception {
        String her = member("peerF", "영상여자", "f");
        postBy("videoBoardProc.php", her, "영상여자", "f", "영상 글");
        openMain("영상보는남자", false);
        VideoListFragment video = selectTab(1);
        idleUntil(() -> video.gridAdapter.getCount() == 1);
        // The list tab's page is still on its way when the grid tab is chosen again.
        main.findViewById(R.id.video_tab_2).performClick();
        // The grid tab is chosen again before the list tab's page has come back, with no idle in
        // between.
        main.findViewById(R.id.video_tab_1).performClick();
        idleFor(1500);
        // After 1.5 s the late list answer must not have moved pageIndex or replaced the grid's
        // contents.
        assertEquals(1, video.pageIndex);
        assertEquals(her, firstInGrid(video));
    }

    @Test
    public void videoFormShowsANewPhotoAfterTheOldIsDeleted() throws Exception {
        VideoWriteActivity form = Robolectric.buildActivity(VideoWriteActivity.class).setup().get();
        pickNoFileThenANewPhoto(form, () -> form.onClickOpenPhoto(null), () -> form.onClickImageDelete(null));
    }

    void choose(VideoListFragment video, View spinner, String value) {
        spinner.performClick();
        Intent picker = startedActivity(main, DialogDropDown.class);
        // Copies the picker's target back so the result reaches the spinner that asked; key is
        // always "1", and value is the label to show.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("target", picker.getStringExtra("target"))
                .putExtra("key", "1").putExtra("value", value));
    }

    static String firstInGrid(VideoListFragment video) {
        // Returns null on an empty grid, so that equals checks inside idleUntil return false
        // instead of throwing.
        return video.gridAdapter.getCount() == 0 ? null : ((VideoGridItem) video.gridAdapter.getItem(0)).getPeerIds()[0];
    }
}

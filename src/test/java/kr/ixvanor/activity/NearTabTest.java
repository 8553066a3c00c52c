package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.list.NearBoardItem;

/** Job 5: the Near tab lists the server's posts for its filters and starts chats from them. */
public class NearTabTest extends MainTabTestBase {

    @Test
    public void listsOppositeSexPostsAndStartsAChat() throws Exception {
        String her = member("peerF", "이웃여자", "f");
        postBy("communityBoardProc.php", her, "이웃여자", "f", "같이 얘기해요");
        postBy("communityBoardProc.php", member("peerM", "이웃남자", "m"), "이웃남자", "m", "남자 글");
        openMain("나는남자", false);
        NearListFragment near = selectTab(0);
        idleUntil(() -> near.listAdapter.getCount() > 0);

        // A man sees women's posts first.
        assertEquals(1, near.listAdapter.getCount());
        // The man's own post and the other man's post are not listed.
        assertEquals("같이 얘기해요", ((NearBoardItem) near.listAdapter.getItem(0)).getTitle());

        // She posts a photo from her phone; a pull on the list brings it, a tap on it opens the viewer.
        File photo = File.createTempFile("near", ".png");
        // Any bytes will do; only the upload and the URL it gets are checked.
        Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
        boolean[] sent = { false };
        new ApiClient(main, "").writeCommunityPost(her, "p", photo.getPath(), "이웃여자", "f", "27", "127.03", "37.5",
                "서울", "강남구", "역삼동", "사진 글", (ok, body) -> sent[0] = true);
        idleUntil(() -> sent[0]);
        pullDown(near.refreshLayout);
        // The new photo post comes first, at index 0.
        idleUntil(() -> near.listAdapter.getCount() == 2);
        NearBoardItem withPhoto = (NearBoardItem) near.listAdapter.getItem(0);
        assertEquals("사진 글", withPhoto.getTitle());
        near.listAdapter.getView(0, null, near.listView).findViewById(R.id.community_image).performClick();
        Intent viewer = startedActivity(main, PhotoViewPagerActivity.class);
        assertEquals(withPhoto.getPhotoUrl(), viewer.getStringArrayListExtra("photo_url").get(0));
        assertTrue(withPhoto.getPhotoUrl().startsWith(server.baseUrl() + "files/"));

        // No room with her yet: the paid first message dialog opens for her.
        chatButton(near, 1).performClick();
        idleUntil(() -> startedActivity(main, DialogSendTalk.class) != null);
        assertEquals(her, startedActivity(main, DialogSendTalk.class).getStringExtra("targetId"));

        // Once she has written, the chat room opens.
        post("chatProc.php", "type", "send", "id", her, "peer_id", IxvaNorApplication.getMemberId(), "kind", "text",
                "pay_type", "no", "content", "hi");
        chatButton(near, 1).performClick();
        idleUntil(() -> startedActivity(main, ChatContentsViewActivity.class) != null);
        assertEquals(her, startedActivity(main, ChatContentsViewActivity.class).getStringExtra("peeruserid"));
    }

    @Test
    public void filtersSortPagingAndImageView() throws Exception {
        // A member may write five posts a day: 25 by five women, 5 by a man.
        postsByFiveWomen("communityBoardProc.php");
        member("peerM", "회원25", "m");
        for (int i = 25; i < 30; i++) {
            postBy("communityBoardProc.php", "peerM", "회원" + i, "m", "글" + i);
        }
        openMain("나는남자", false);
        NearListFragment near = selectTab(0);
        // pageIndex reaches 1 once the first page has loaded.
        idleUntil(() -> near.pageIndex >= 1);

        // Scrolling to the end loads the second page of women's posts.
        scrollToEnd(near.listView);
        idleUntil(() -> near.pageIndex >= 2);
        // Page one's 20 rows plus five more make all 25 women's posts.
        assertEquals(25, near.listAdapter.getCount());

        main.findViewById(R.id.btn_near_all).performClick();
        idleUntil(() -> near.pageIndex == 1);
        // A filter change goes back to page 1: 20 of the 30 posts.
        assertEquals(20, near.listAdapter.getCount());
        main.findViewById(R.id.btn_near_male).performClick();
        // The man's five posts.
        idleUntil(() -> near.pageIndex == 1 && near.listAdapter.getCount() == 5);
        main.findViewById(R.id.btn_near_distance).performClick();
        idleUntil(() -> near.sortOrder.equals("distance") && near.pageIndex == 1);
        assertEquals(5, near.listAdapter.getCount());

        main.findViewById(R.id.bt_NearList).performClick();
        idleUntil(() -> near.imageAdapter.getCount() > 0);
        // The image view swaps the list's adapter.
        assertTrue(near.listView.getAdapter() == near.imageAdapter);
    }

    @Test
    public void ownPostIsDeletedAndTooFewPointsOpenTheChargeDialog() throws Exception {
        String her = member("peerF", "이웃여자", "f");
        postBy("communityBoardProc.php", her, "이웃여자", "f", "그녀의 글");
        openMain("나는남자", false);
        String me = IxvaNorApplication.getMemberId();
        postBy("communityBoardProc.php", me, "나는남자", "m", "내 글");
        NearListFragment near = selectTab(0);
        main.findViewById(R.id.btn_near_all).performClick();
        idleUntil(() -> near.listAdapter.getCount() == 2);

        // Points below the message price (50) are too few.
        IxvaNorApplication.setPoint("49");
        // Row 1 is her post; my newer post is at row 0.
        chatButton(near, 1).performClick();
        idleUntil(() -> startedActivity(main, DialogCharge.class) != null);

        // My own post: confirm, and the server drops it.
        chatButton(near, 0).performClick();
        // Confirms the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> near.listAdapter.getCount() == 1);
        assertEquals(her, ((NearBoardItem) near.listAdapter.getItem(0)).getUserId());
    }

    static View chatButton(NearListFragment near, int row) {
        // A new row view each call, so the click goes through the listeners the adapter sets for
        // that row.
        View view = near.listAdapter.getView(row, null, near.listView);
        return view.findViewById(R.id.btn_chat);
    }
}

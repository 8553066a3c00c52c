/*
 * Drives the Community tab and its write screens against the test server, the way a member would
 * use them. Each test opens the main screen as a member, selects tab 2 and waits on the fragment's
 * adapters and pageIndex. Some tests then check the list in the app, others ask
 * communityBoardProc.php what the server kept. The tests cover writing a talk, filtering by
 * category and area, paging, deleting, the pause between posts, a photo that survives the dialog
 * being made again, and the header write button, which depends on who is writing.
 */
package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.talkntalk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.list.BoardItem;

/** Job 7: the Community tab lists the server's talks, takes a new one and starts chats. */
public class CommunityTabTest extends MainTabTestBase {

    @Test
    public void writesATalkThatIsListedAndStartsAChat() throws Exception {
        // member returns the id the server gave her, and postBy writes her talk before the app
        // opens, so her talk is already on the server's first page.
        String her = member("peerF", "토크여자", "f");
        postBy("communityBoardProc.php", her, "토크여자", "f", "그녀의 토크");
        openMain("토크남자", false);
        String me = IxvaNorApplication.getMemberId();
        // selectTab returns the fragment behind the third tab, and the waits below poll its
        // adapters.
        CommunityFragment talk = selectTab(2);
        // The tab's first load is asynchronous, so the write step waits until her single talk is
        // listed, giving a known count of 1 to compare against.
        idleUntil(() -> talk.textAdapter.getCount() == 1);

        main.findViewById(R.id.btn_community_write).performClick();
        // The write button only starts DialogWriteTalk, so the test builds that dialog itself from
        // the intent the main screen started.
        Intent write = startedActivity(main, DialogWriteTalk.class);
        DialogWriteTalk dialog = Robolectric.buildActivity(DialogWriteTalk.class, write).setup().get();
        ((EditText) dialog.findViewById(R.id.editArticle)).setText("새 토크 글");
        dialog.findViewById(R.id.tv_Send).performClick();
        // Sending finishes the dialog and refreshes the tab, so both must happen before the count
        // rises from 1 to 2.
        idleUntil(() -> dialog.isFinishing() && talk.textAdapter.getCount() == 2);
        // The newest talk comes first: row 0 is the one just written and row 1 is hers.
        BoardItem mine = (BoardItem) talk.textAdapter.getItem(0);
        assertEquals("새 토크 글", mine.getTitle());
        assertEquals(me, mine.getUserId());

        // Her talk: no room yet, the first message dialog opens.
        talk.textAdapter.getView(1, null, talk.listView).findViewById(R.id.btn_chat).performClick();
        // Her row's chat button starts the paid first message screen, and its targetId must be her
        // server id.
        idleUntil(() -> startedActivity(main, DialogSendTalk.class) != null);
        assertEquals(her, startedActivity(main, DialogSendTalk.class).getStringExtra("targetId"));
    }

    @Test
    public void myCategoryImageViewAndDeletingOnlyOwnTalks() throws Exception {
        String her = member("peerF", "토크여자", "f");
        postBy("communityBoardProc.php", her, "토크여자", "f", "그녀의 토크");
        openMain("토크남자", false);
        String me = IxvaNorApplication.getMemberId();
        // This talk is written after openMain so that it belongs to the app's member, giving one
        // talk per author.
        postBy("communityBoardProc.php", me, "토크남자", "m", "내 토크");
        CommunityFragment talk = selectTab(2);
        idleUntil(() -> talk.textAdapter.getCount() == 2);

        main.findViewById(R.id.btn_community_me).performClick();
        // pageIndex becomes 1 once the first page of the filtered list has loaded, so this waits
        // for the reload rather than reading the old list of 2.
        idleUntil(() -> talk.pageIndex == 1 && talk.textAdapter.getCount() == 1);
        assertEquals(me, ((BoardItem) talk.textAdapter.getItem(0)).getUserId());

        // Deleting my own talk: the server drops it.
        talk.textAdapter.getView(0, null, talk.listView).findViewById(R.id.btn_chat).performClick();
        // Confirming the dialog's positive button is what sends the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> talk.textAdapter.getCount() == 0);
        // The server is asked directly with condition "me", so the check does not rely on the
        // app's own list.
        assertEquals(0, post("communityBoardProc.php", "type", "get_list_new", "id", me, "condition", "me", "page", "0")
                .getJSONArray("boardList").length());

        main.findViewById(R.id.btn_community_all).performClick();
        // The category is reset to all first so the image list has talks to show, and bt_List
        // switches the list view to the image adapter.
        main.findViewById(R.id.bt_List).performClick();
        idleUntil(() -> talk.imageAdapter.getCount() > 0);
        assertTrue(talk.listView.getAdapter() == talk.imageAdapter);
    }

    @Test
    public void areaFiltersPagePastTwentyAndListMyOwnTalk() throws Exception {
        postsByFiveWomen("communityBoardProc.php");
        openMain("토크남자", false);
        // locate returns the member id after the member is given a location, which the city and
        // district filters need.
        String me = locate(IxvaNorApplication.getMemberId());
        CommunityFragment talk = selectTab(2);

        // His talk, written in the app, is listed under his city.
        main.findViewById(R.id.btn_community_write).performClick();
        DialogWriteTalk dialog = Robolectric.buildActivity(DialogWriteTalk.class, startedActivity(main, DialogWriteTalk.class)).setup().get();
        ((EditText) dialog.findViewById(R.id.editArticle)).setText("우리 동네 토크");
        dialog.findViewById(R.id.tv_Send).performClick();
        // The dialog finishing means the post was sent, and the extra 500 ms lets the tab's
        // refresh settle before the filter changes.
        idleUntil(dialog::isFinishing);
        idleFor(500);
        main.findViewById(R.id.btn_community_city).performClick();
        // The city filter reloads the list from page 0, so pageIndex returning to 1 marks its
        // first page.
        idleUntil(() -> talk.pageIndex == 1);
        // His talk is the newest, so it heads the city list.
        assertEquals(me, ((BoardItem) talk.textAdapter.getItem(0)).getUserId());

        // The district list pages on past its first 20 talks.
        main.findViewById(R.id.btn_community_district).performClick();
        // pageIndex is at least 1 once the district list has its first page. The pause lets that
        // page settle before scrolling.
        idleUntil(() -> talk.pageIndex >= 1);
        idleFor(500);
        scrollToEnd(talk.listView);
        // The first page lists 20 talks. Scrolling to the end asks for the next page, which brings
        // the total to 26.
        idleUntil(() -> talk.textAdapter.getCount() == 26);
    }

    @Test
    public void emptyTextIsRefusedAndASecondTalkWaits() throws Exception {
        openMain("토크남자", false);
        String me = IxvaNorApplication.getMemberId();
        // The dialog is built with no intent, so it relies on the member kept by the application.
        DialogWriteTalk dialog = Robolectric.buildActivity(DialogWriteTalk.class).setup().get();
        EditText text = (EditText) dialog.findViewById(R.id.editArticle);
        text.setText("");
        dialog.findViewById(R.id.tv_Send).performClick();
        // Empty text shows an alert and sends nothing.
        assertEquals(dialog.getString(R.string.community_input_content),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        text.setText("첫 글");
        dialog.findViewById(R.id.tv_Send).performClick();
        idleUntil(dialog::isFinishing);
        // A second dialog opened right after a post is refused until IxvaNorApplication's pause
        // runs out.
        DialogWriteTalk again = Robolectric.buildActivity(DialogWriteTalk.class).setup().get();
        again.findViewById(R.id.tv_Send).performClick();
        // The toast ends with the count of seconds left before another post is allowed.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("초후 등록가능합니다."));
        idleFor(500);
        // Only the first talk reached the server.
        assertEquals(1, post("communityBoardProc.php", "type", "get_list_new", "id", me, "condition", "me", "page", "0")
                .getJSONArray("boardList").length());
    }

    @Test
    public void headerWriteOpensTheBoardFormForWomenAndPaymentForNewMen() throws Exception {
        // The true argument to openMain leads to a woman's first login, which posts her sign-up
        // message.
        openMain("글쓰는여자", true);
        String me = IxvaNorApplication.getMemberId();
        CommunityFragment talk = selectTab(2);
        // A woman's first login posts her sign-up message; the next post waits out the pause.
        idleUntil(() -> talk.textAdapter.getCount() == 1);
        assertEquals("심심해요 같이 얘기해요", ((BoardItem) talk.textAdapter.getItem(0)).getTitle());
        // Waiting postDelaySeconds in full lets the next post pass the pause that the sign-up
        // message started.
        idleFor(IxvaNorApplication.postDelaySeconds * 1000L);
        // The header's write button (its onClick in activity_main).
        main.onClickWriteBoard(null);
        CommunityWriteActivity form = Robolectric.buildActivity(CommunityWriteActivity.class,
                startedActivity(main, CommunityWriteActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.editArticle)).setText("게시판 글");
        // The form's send handler also ignores its view, so null is enough.
        form.onClickWrite(null);
        idleUntil(() -> form.isFinishing());
        // The tab refreshes after the form finishes, so this waits until the board post heads the
        // list.
        idleUntil(() -> talk.textAdapter.getCount() > 0 && "게시판 글".equals(((BoardItem) talk.textAdapter.getItem(0)).getTitle()));
        assertEquals(me, ((BoardItem) talk.textAdapter.getItem(0)).getUserId());
    }

    @Test
    public void aPhotoTakenWhileTheTalkDialogIsMadeAgainIsPosted() throws Exception {
        openMain("토크남자", false);
        String me = IxvaNorApplication.getMemberId();
        ActivityController<DialogWriteTalk> controller = Robolectric.buildActivity(DialogWriteTalk.class).setup();
        controller.get().onClickOpenCamera(null);
        // The camera intent carries the file the picture must be written to, in EXTRA_OUTPUT.
        Uri shot = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The phone turns a second later, while the camera is open: the dialog is made again.
        Thread.sleep(1000);
        // recreate destroys the dialog and makes a new one, as a rotation does. The new instance
        // must still know the shot's file.
        DialogWriteTalk dialog = controller.recreate().get();
        // The picture is written where the camera would have saved it, before the result reaches
        // the new dialog.
        writePicture(new File(shot.getPath()));
        // A camera result brings no data intent, so null is passed. The dialog has to find the
        // photo from its kept path.
        dialog.onActivityResult(0, Activity.RESULT_OK, null);
        ((EditText) dialog.findViewById(R.id.editArticle)).setText("사진 토크");
        dialog.findViewById(R.id.tv_Send).performClick();
        idleUntil(dialog::isFinishing);
        // The newest talk on the server has a non-empty photo_url, so the photo was uploaded with
        // the text.
        assertFalse(post("communityBoardProc.php", "type", "get_list_new", "id", me, "condition", "me", "page", "0")
                .getJSONArray("boardList").getJSONObject(0).getString("photo_url").isEmpty());
    }

    @Test
    public void boardFormShowsANewPhotoAfterTheOldIsDeleted() throws Exception {
        CommunityWriteActivity form = Robolectric.buildActivity(CommunityWriteActivity.class).setup().get();
        // The shared helper opens the form's photo picker, gets no file back, deletes the old
        // image and picks a new one.
        pickNoFileThenANewPhoto(form, () -> form.onClickOpenPhoto(null), () -> form.onClickImageDelete(null));
    }

    @Test
    public void headerWriteAsksANewManToPay() {
        openMain("새남자", false);
        main.onClickWriteBoard(null);
        // A new man's header write goes to the in-app payment screen with type "board" instead of
        // the form.
        assertEquals("board", startedActivity(main, PayInAppActivity.class).getStringExtra("type"));
    }
}

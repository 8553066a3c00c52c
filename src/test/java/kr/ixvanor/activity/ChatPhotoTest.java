package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.talkntalk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;


import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.list.ChatMessage;

/** Job 10: photos in the chat room, from the gallery and the camera, and their refusals. */
public class ChatPhotoTest extends ChatTestBase {

    /**
     * Each photo costs the sender 30 points, whether it comes from the gallery or the camera; the
     * balance is read after the room opens.
     */
    @Test
    public void photosFromGalleryAndCameraAreUploadedAndPaid() throws Exception {
        // A device with its storage in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signUp("이민수", false);
        String me = IxvaNorApplication.getMemberId();
        peer("girl1", "영희", "f");
        ChatContentsViewActivity room = openRoom("girl1", "영희");
        server.takePushes("girl1");
        long before = server.data().getPoint(me);

        room.findViewById(R.id.tv_QuickPhoto).performClick();
        answerGallery(room, picture());
        idleUntil(() -> room.chatAdapter.getCount() == 1);
        assertEquals(before - 30, server.data().getPoint(me));

        room.findViewById(R.id.tv_QuickCamera).performClick();
        Intent camera = nextForResult(room, MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to the file the room named in EXTRA_OUTPUT, so the picture is copied
        // there before the result is reported.
        Files.copy(picture().toPath(), new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The camera result carries no data intent, so the room has to read the photo from the
        // path it handed out.
        shadowOf(room).receiveResult(camera, Activity.RESULT_OK, null);
        idleUntil(() -> room.chatAdapter.getCount() == 2);
        assertEquals(before - 60, server.data().getPoint(me));

        for (int i = 0; i < 2; i++) {
            ChatMessage photo = (ChatMessage) room.chatAdapter.getItem(i);
            assertEquals("photo", photo.getKind());
            assertTrue(photo.getPhotoUrl().startsWith(server.baseUrl()));
        }
        // One push per photo, in send order; endsWith allows for pushes made before these two.
        assertTrue(types(server.takePushes("girl1")).endsWith("send_chat_contents,send_chat_contents"));
    }

    @Test
    public void photoRefusals() throws Exception {
        // A device with its storage in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signUp("이민수", false);
        String me = IxvaNorApplication.getMemberId();
        peer("girl1", "영희", "f");
        peer("girl2", "지영", "f");

        // The server refuses the upload (the peer has left the service): the failure dialog.
        ChatContentsViewActivity gone = openRoom("girl2", "지영");
        // The peer leaves only after the room is open, so the room itself opens and the refusal
        // comes from the upload.
        post("accountProc.php", "type", "leave_id", "id", "girl2");
        gone.findViewById(R.id.tv_QuickPhoto).performClick();
        answerGallery(gone, picture());
        idleUntil(() -> gone.getString(R.string.send_memo_fail).equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        // The points ran out on the server after the app's check: endfree.
        ChatContentsViewActivity room = openRoom("girl1", "영희");
        room.findViewById(R.id.tv_QuickPhoto).performClick();
        // The balance drops only after the click, so the app's own check passes and the server
        // refuses the upload.
        server.data().setPoint(me, 10);
        answerGallery(room, picture());
        idleUntil(() -> "포인트가 부족합니다.".equals(ShadowToast.getTextOfLatestToast()));

        // The app now knows the balance: the charge dialog, no picker.
        idleUntil(() -> "10".equals(IxvaNorApplication.getPoint()));
        room.findViewById(R.id.tv_QuickPhoto).performClick();
        idleUntil(() -> startedActivity(room, DialogCharge.class) != null);

        // Neither refusal lists or stores a photo, and the balance stays at the 10 set above.
        assertEquals(0, gone.chatAdapter.getCount() + room.chatAdapter.getCount());
        assertEquals("[]", storedFor("girl1"));
        assertEquals(10, server.data().getPoint(me));
    }

    /** Answers the gallery the room opened with the picture, as the device's media store holds it. */
    static void answerGallery(ChatContentsViewActivity room, File picture) {
        Intent pick = nextForResult(room, Intent.ACTION_PICK);
        // Set before the result is delivered, because the room resolves the content URI while
        // handling it.
        MediaStoreStandIn.picturePath = picture.getPath();
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    /** A PNG picture on the device. */
    static File picture() throws IOException {
        return writePicture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png"));
    }
}

/*
 * Sends a help-desk inquiry through HelpDeskWriteActivity and reads what the server kept. Empty
 * text must raise an alert and store nothing. Text containing an ampersand must be stored exactly
 * as typed, under the member's id.
 */
package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.talkntalk.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import kr.ixvanor.AppTestBase;
import kr.ixvanor.IxvaNorApplication;

/** Job 23: the help-desk inquiry. */
public class HelpDeskWriteTest extends AppTestBase {

    @Test
    public void inquiryIsStoredAndEmptyTextIsNotSent() throws Exception {
        signUp("문의회원", false);
        HelpDeskWriteActivity activity = Robolectric.buildActivity(HelpDeskWriteActivity.class).setup().get();

        // The click handler ignores its view, and the text box is still empty here.
        activity.onClickWrite(null);
        assertEquals(activity.getString(R.string.helpdesk_input_content),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The pause gives any stray request time to arrive before the list is checked to be empty.
        idleFor(300);
        assertTrue(server.data().getInquiries().isEmpty());

        ((EditText) activity.findViewById(R.id.editArticle)).setText("포인트가 안 들어왔어요 & 확인 부탁드려요");
        // The ampersand in the text checks that it reaches the server whole instead of being split
        // as a form field.
        activity.onClickWrite(null);
        idleUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.helpdesk_send_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.data().getInquiries().size());
        assertEquals("포인트가 안 들어왔어요 & 확인 부탁드려요", server.data().getInquiries().get(0).getString("content"));
        // The inquiry is stored under the member's own id.
        assertEquals(IxvaNorApplication.getMemberId(), server.data().getInquiries().get(0).getString("id"));
    }
}

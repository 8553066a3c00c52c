/*
 * Checks that a server-side block reaches a member who is already on the main screen. The block
 * arrives as a user_block push, the main screen opens DialogUserBlock, and back does not close it.
 */
package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import kr.ixvanor.IxvaNorApplication;

/** Job 22: a member the server blocks is told so on the main screen (DialogUserBlock) and cannot leave it. */
public class DialogUserBlockTest extends ChatTestBase {

    @Test
    public void blockedMemberSeesTheBlockDialog() throws Exception {
        LoginActivity login = signUp("이민수", false);
        String me = IxvaNorApplication.getMemberId();
        // The main screen is built from the intent that sign-up started, so it is the running
        // screen when the push arrives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startedActivity(login, MainActivity.class)).setup().get();

        server.data().setBlocked(me, true);
        // The push is handed over with MainActivity on top, and it must be the only push the
        // member has.
        assertEquals("user_block", types(deliverPushes(me)));
        idleUntil(() -> startedActivity(main, DialogUserBlock.class) != null);

        Intent shown = startedActivity(main, DialogUserBlock.class);
        DialogUserBlock dialog = Robolectric.buildActivity(DialogUserBlock.class, shown).setup().get();
        // Back is pressed on the dialog itself. It must keep the dialog open, so the member cannot
        // reach the app.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
    }
}

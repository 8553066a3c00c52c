/*
 * Opens the launcher activity on a fresh install and waits until its loading layout is gone. It
 * then prints a tree of the visible text views and id-bearing views, and checks that the sign-up
 * form is showing.
 */
package kr.ixvanor;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talkntalk.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import kr.ixvanor.activity.LoginActivity;

/**
 * The start: the launcher activity on a fresh install, against the server stand-in. Prints what
 * the first screen holds (README: the start command).
 */
public class StartTest extends AppTestBase {

    @Test
    public void freshInstallShowsTheSignUpForm() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View loading = activity.findViewById(R.id.layout_loading);
        idleUntil(() -> loading.getVisibility() == View.GONE);
        // After the loading layout hides, a further half second of idling lets the first screen
        // settle before it is printed.
        idleFor(500);

        StringBuilder screen = new StringBuilder();
        dump(activity.getWindow().getDecorView(), "", screen);
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + screen);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_layout).getVisibility());
    }

    /**
     * The walk is depth-first. A view that is not VISIBLE is skipped together with its whole
     * subtree. Indentation deepens only beneath views that were printed.
     */
    static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids whose top byte is 0x7f are looked up by name; View.NO_ID (-1) and
        // other ids print without a name.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView || !id.isEmpty()) {
            out.append(indent).append(view.getClass().getSimpleName());
            out.append(id.isEmpty() ? "" : " #" + id);
            if (view instanceof TextView) {
                out.append(" \"").append(((TextView) view).getText()).append('"');
            }
            out.append('\n');
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent, out);
            }
        }
    }
}

package kr.ixvanor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.talkntalk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import kr.ixvanor.activity.LoginActivity;
import kr.ixvanor.activity.MainActivity;
import kr.ixvanor.commonlib.ApiClient;

/**
 * Runs the app under Robolectric against the server stand-in on 127.0.0.1: each test gets a
 * fresh server on a free port, and ApiClient.BASE_URL points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected AppServer server;

    @Before
    public void startServer() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new AppServer(port).start();
        ApiClient.BASE_URL = server.baseUrl();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.GET_ACCOUNTS);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, where the replies arrive, with its clock going on as the real one does,
     * until done holds; fails after 20 s.
     */
    protected static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time, for replies that change nothing to wait on. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Starts the launcher activity and waits until its update and registration checks are done. */
    protected static LoginActivity startApp() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View loading = activity.findViewById(R.id.layout_loading);
        idleUntil(() -> loading.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Fills the sign-up form as a user does (the age and message pickers answer as DialogDropDown
     * does) and taps the button; returns the sign-up screen, which has then opened MainActivity.
     */
    protected static LoginActivity signUp(String nickname, boolean female) {
        LoginActivity activity = startApp();
        ((EditText) activity.findViewById(R.id.editNickName)).setText(nickname);
        ((RadioButton) activity.findViewById(female ? R.id.sexfemale : R.id.sexmale)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.check_terms)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.check_location)).setChecked(true);
        pick(activity, R.id.tv_Age, "age", "25", "25세");
        pick(activity, R.id.tv_Msg, "msg", "0", "심심해요 같이 얘기해요");
        activity.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> startedActivity(activity, MainActivity.class) != null);
        return activity;
    }

    /** Taps a picker field and answers the picker it opens with the chosen item. */
    protected static void pick(Activity activity, int field, String target, String key, String value) {
        activity.findViewById(field).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        Intent chosen = new Intent().putExtra("target", target).putExtra("key", key).putExtra("value", value);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, chosen);
    }

    /** The last intent the activity started for the given class, or null. */
    protected static Intent startedActivity(Activity activity, Class<?> started) {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(started.getName()))) {
            shadowOf(activity).getNextStartedActivity();
            intent = shadowOf(activity).peekNextStartedActivity();
        }
        return intent;
    }

    /** Pulls a pull-to-refresh layout down with the finger, as a user does to refresh a list. */
    protected static void pullDown(View layout) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float[] ys = { 10, 10 + layout.getHeight() / 4f, 10 + layout.getHeight() / 2f, 10 + layout.getHeight() / 2f };
        int[] actions = { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP };
        for (int i = 0; i < actions.length; i++) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(t, t + i * 50, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * A direct request to the server stand-in, as the app's ApiClient posts it (q encrypted), for
     * what another member or device does; returns the reply text.
     */
    protected String post(String script, String params) throws IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + script).openConnection();
        connection.setDoOutput(true);
        try (java.io.OutputStream out = connection.getOutputStream()) {
            out.write(("q=" + java.net.URLEncoder.encode(kr.ixvanor.encrypt.Crypto.encrypt(params), "UTF-8")).getBytes("UTF-8"));
        }
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}

package kr.ixvanor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.talkntalk.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import cz.msebera.android.httpclient.client.protocol.RequestProxyAuthentication;
import cz.msebera.android.httpclient.impl.client.AbstractHttpClient;
import kr.ixvanor.activity.LoginActivity;
import kr.ixvanor.activity.MainActivity;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.encrypt.Crypto;

/**
 * Runs the app under Robolectric against the server stand-in on 127.0.0.1: each test gets a
 * fresh server on a free port, and ApiClient.BASE_URL points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * A new server per test, started in startServer and stopped in stopServer.
     */
    protected AppServer server;

    @Before
    public void startServer() throws IOException {
        // The signalling stand-in gets a free port of its own too. Two calls can give the same
        // port, which the server would then take first.
        int rtcPort = freePort();
        // The loop keeps the two ports distinct. Each port is free only when checked; it is bound
        // again only when the servers start.
        int port = freePort();
        while (port == rtcPort)
            port = freePort();
        // Set before AppServer is made. The trailing slash is part of the address the app is
        // given.
        System.setProperty("appserver.rtc", "http://127.0.0.1:" + rtcPort + "/");
        server = new AppServer(port).start();
        // Static, so it is cleared each test; otherwise a picture chosen in an earlier test would
        // still answer gallery queries.
        MediaStoreStandIn.picturePath = null;
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Static and reassigned every test, because each server has a different port.
        ApiClient.BASE_URL = server.baseUrl();
        // The shared client's requests share one HttpContext. Its proxy step and its user-token step
        // read the connection from there, which may be another request's, already released; that
        // request then fails with "Connection has been shut down". The tests use no proxy and no
        // user-bound connection, so the proxy step is left out and the token step gives none.
        AbstractHttpClient http = (AbstractHttpClient) ApiClient.getClient().getHttpClient();
        http.removeRequestInterceptorByClass(RequestProxyAuthentication.class);
        http.setUserTokenHandler(context -> null);
        // Granted up front, so the app's permission checks find these already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.GET_ACCOUNTS);
    }

    /**
     * The socket closes on return, which frees the port for the caller. Another process may still
     * take it first.
     */
    protected static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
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
        // The deadline uses the wall clock, not the looper's clock, which this loop moves forward
        // itself. At 10 ms a round, 20 s allows at most about 2000 rounds.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // Advancing the looper by the same 10 ms that the thread sleeps keeps delayed posts
            // and countdowns in step with real time. Meanwhile, HTTP and socket threads get time
            // to deliver their replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time, for replies that change nothing to wait on. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Ends after at least millis of real time, with the looper advanced by about as much.
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Starts the launcher activity and waits until its update and registration checks are done and
     * its profile message choices have come.
     */
    protected static LoginActivity startApp() {
        // bannedWords is static and may still hold an earlier test's list. Growth past this count
        // shows that this start's list has arrived.
        int words = IxvaNorApplication.bannedWords.size();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View loading = activity.findViewById(R.id.layout_loading);
        // Both are needed: the loading layout hides before the word list has necessarily arrived.
        idleUntil(() -> loading.getVisibility() == View.GONE && IxvaNorApplication.bannedWords.size() > words);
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
        // Answered with the extras the picker returns: target names the field, key is the stored
        // value, value is the shown text.
        pick(activity, R.id.tv_Age, "age", "25", "25세");
        pick(activity, R.id.tv_Msg, "msg", "0", "심심해요 같이 얘기해요");
        activity.findViewById(R.id.btn_login).performClick();
        // Sign-up is complete once MainActivity has been started; it is not built here.
        idleUntil(() -> startedActivity(activity, MainActivity.class) != null);
        return activity;
    }

    /** Taps a picker field and answers the picker it opens with the chosen item. */
    protected static void pick(Activity activity, int field, String target, String key, String value) {
        activity.findViewById(field).performClick();
        // Consumed, so the picker intent does not stay at the head of the started-activity queue.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        Intent chosen = new Intent().putExtra("target", target).putExtra("key", key).putExtra("value", value);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, chosen);
    }

    /** The last intent the activity started for the given class, or null. */
    protected static Intent startedActivity(Activity activity, Class<?> started) {
        // Intents for other classes are dropped from the queue as it goes. The match is only
        // peeked, so it stays queued and a second call returns it again.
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
        // The gesture starts 10 px from the top and moves down to half the height; the last move
        // and the lift happen at the same spot. For a height of 800: 10, 210, 410, 410.
        float[] ys = { 10, 10 + layout.getHeight() / 4f, 10 + layout.getHeight() / 2f, 10 + layout.getHeight() / 2f };
        int[] actions = { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP };
        for (int i = 0; i < actions.length; i++) {
            // All events share one down time, t, and are 50 ms apart.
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
        // The whole parameter string is encrypted, then URL-encoded as the single field q.
        return send(script, "q=" + URLEncoder.encode(Crypto.encrypt(params), "UTF-8"));
    }

    /** A plain form request to the stand-in, as another member's app makes it; returns the reply. */
    protected JSONObject post(String script, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        // kv holds key, value pairs; an odd count throws. Only the values are URL-encoded.
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // The reply must be a JSON object, otherwise JSONException is thrown.
        return new JSONObject(send(script, body.toString()));
    }

    private String send(String script, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + script).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws IOException here on an error status, so a failing script fails
        // the test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Writes a small PNG picture (a gallery's, or what the camera or the cropper writes). */
    protected static File writePicture(File file) throws IOException {
        // The parent directory must exist before the stream is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 16 by 16 picture; its pixels don't matter.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The device's media store, which Robolectric lacks: every image the gallery is asked for is
     * picturePath, and a scan of a camera's output file gives that file back.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        public static String picturePath;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // With no picture set, the query result is null, as a failed query gives.
            if (picturePath == null) {
                return null;
            }
            // Only the DATA column is returned, whatever projection was asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {picturePath});
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Every call, whatever its method, hands arg back as a file URI under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports PNG.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

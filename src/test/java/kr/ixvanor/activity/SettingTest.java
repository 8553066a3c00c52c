/*
 * Tests the profile edit screen and the app settings screen against the test server and shared
 * preferences. Profile edits go through a camera and crop round trip, answered by
 * answerWithPicture, before the confirm button sends them. Nicknames are refused locally when too
 * short and by the server when taken. The settings tests rebuild the screen to show that checkbox
 * states are kept, set and check a four-digit lock through DialogLock driven by enter, and
 * withdraw the member. Robolectric queues every started intent, so forgetStarted and explicit
 * getNextStartedActivity calls clear that queue before later lookups.
 */
package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talkntalk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


import kr.ixvanor.AppTestBase;
import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.PrefManager;

/** Jobs 19 and 20: the profile edit and the app settings with lock and withdrawal. */
public class SettingTest extends AppTestBase {

    /** The camera or the crop screen answers by writing a picture where the app asked. */
    static void answerWithPicture(Activity activity, Intent request) throws Exception {
        // The path comes from the request's EXTRA_OUTPUT Uri, and the result carries no data
        // intent, so the screen must read the picture from the path it asked for.
        File out = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writePicture(out);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
    }

    /** Drops what earlier screens started, so that only what follows is looked at. */
    static void forgetStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) ;
    }

    @Test
    public void profileEditIsStoredOnTheServerAndInThePreferences() throws Exception {
        signUp("설정회원", false);
        String me = IxvaNorApplication.getMemberId();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Drops the intents started during setup, so that the camera request is the next one in
        // the queue.
        forgetStarted(activity);
        EditText nickname = activity.findViewById(R.id.editNickName);
        idleUntil(() -> "설정회원".equals(nickname.getText().toString()));

        nickname.setText("바뀐닉네임");
        pick(activity, R.id.tv_Age, "age", "30", "30세");
        pick(activity, R.id.tv_Msg, "msg", "2", "영화 좋아하는 분");
        activity.findViewById(R.id.imgProfile).performClick();
        // Item 1 of the picture chooser is expected to start the camera, which the next assertion
        // confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        answerWithPicture(activity, camera);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        answerWithPicture(activity, crop);
        // The upload is taken as done once imagePath has turned into a URL on the test server.
        idleUntil(() -> activity.imagePath.startsWith(server.baseUrl()));

        activity.findViewById(R.id.btn_ok).performClick();
        idleUntil(activity::isFinishing);
        // Reads the profile straight back from the server, so that the stored values, not the
        // screen's, are compared.
        JSONObject profile = new JSONObject(post("accountProc.php", "type=get_profile_info&id=" + me));
        assertEquals("바뀐닉네임", profile.getString("nickname"));
        assertEquals("30", profile.getString("age"));
        assertEquals("영화 좋아하는 분", profile.getString("profile_msg"));
        assertEquals(activity.imagePath, profile.getString("profile_img_url"));
        assertEquals("바뀐닉네임", IxvaNorApplication.getNickname());
        assertEquals("30", IxvaNorApplication.getAge());
    }

    @Test
    public void profileEditWithAShortOrTakenNicknameIsRefused() throws Exception {
        signUp("원래회원", false);
        String me = IxvaNorApplication.getMemberId();
        // Registers another member on the server with the nickname tried below, so that the
        // duplicate check has something to match.
        post("accountProc.php", "type=regist&id=chatapppeer-name-0001&uuid=peer-name-0001&nickname=먼저쓴이름&gender=f&age=25");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        EditText nickname = activity.findViewById(R.id.editNickName);
        idleUntil(() -> "원래회원".equals(nickname.getText().toString()));

        nickname.setText("짧음");
        activity.findViewById(R.id.btn_ok).performClick();
        // The too-short nickname is refused at once, without a wait, so it is judged before any
        // request is sent.
        assertEquals(activity.getString(R.string.nickname_input_3min), ShadowToast.getTextOfLatestToast());

        nickname.setText("먼저쓴이름");
        activity.findViewById(R.id.btn_ok).performClick();
        // A taken nickname is only found by the server, so the toast is waited for, and the screen
        // must stay open.
        idleUntil(() -> activity.getString(R.string.nickname_already_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Neither the server nor the cached nickname may change after the refusal.
        assertEquals("원래회원", new JSONObject(post("accountProc.php", "type=get_profile_info&id=" + me)).getString("nickname"));
        assertEquals("원래회원", IxvaNorApplication.getNickname());
    }

    @Test
    public void settingsAreKept() {
        signUp("토글회원", true);
        Setting2Activity activity = Robolectric.buildActivity(Setting2Activity.class).setup().get();
        CheckBox sound = activity.findViewById(R.id.cb_Sound);
        CheckBox enter = activity.findViewById(R.id.cb_Enter);
        // A new member starts with sound on and enter off.
        assertTrue(sound.isChecked());
        assertFalse(enter.isChecked());
        sound.performClick();
        enter.performClick();

        // A second, separate screen instance reads back the toggled values; Alert was never
        // touched and stays checked.
        Setting2Activity again = Robolectric.buildActivity(Setting2Activity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.cb_Sound)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_Enter)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_Alert)).isChecked());
    }

    static void enter(DialogLock lock, String pin) {
        int[] keys = { R.id.tv_Number0, R.id.tv_Number1, R.id.tv_Number2, R.id.tv_Number3, R.id.tv_Number4,
                R.id.tv_Number5, R.id.tv_Number6, R.id.tv_Number7, R.id.tv_Number8, R.id.tv_Number9 };
        // Each character indexes the key array by its digit value, for example '7' - '0' = 7 for
        // tv_Number7; a non-digit character falls outside the array and throws.
        for (char digit : pin.toCharArray())
            lock.findViewById(keys[digit - '0']).performClick();
    }

    static DialogLock openLock(Setting2Activity settings) {
        settings.findViewById(R.id.tv_Lock).performClick();
        Intent intent = startedActivity(settings, DialogLock.class);
        // Pops the lock intent so that the next openLock on the same settings screen finds its own
        // start.
        shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(DialogLock.class, intent).setup().get();
    }

    static String storedPin(Context context) {
        // Reads the "lock" entry of the "setting" preferences, which is null while no PIN is
        // stored.
        return context.getSharedPreferences("setting", Context.MODE_MULTI_PROCESS).getString("lock", null);
    }

    @Test
    public void lockSetInTheSettingsIsAskedAtTheNextStart() {
        signUp("잠금회원", false);
        Setting2Activity settings = Robolectric.buildActivity(Setting2Activity.class).setup().get();
        DialogLock set = openLock(settings);
        // The first four digits choose the PIN and the second four confirm it; the dialog finishes
        // and confirms with a toast only when both match.
        enter(set, "1234");
        enter(set, "1234");
        assertTrue(set.isFinishing());
        assertEquals("비밀번호가 설정되었습니다.", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a PIN stored, the login screen asks for it through DialogLock in "check" mode.
        idleUntil(() -> startedActivity(login, DialogLock.class) != null);
        Intent ask = shadowOf(login).getNextStartedActivity();
        assertEquals("check", ask.getStringExtra("workType"));
        DialogLock check = Robolectric.buildActivity(DialogLock.class, ask).setup().get();
        // Clears what the lock dialog started during setup, so that the MainActivity check
        // concerns only the PIN entry.
        forgetStarted(check);
        enter(check, "1234");
        assertNotNull(startedActivity(check, MainActivity.class));
        assertTrue(check.isFinishing());
    }

    @Test
    public void wrongPinIsRefused() {
        signUp("핀회원", false);
        Setting2Activity settings = Robolectric.buildActivity(Setting2Activity.class).setup().get();

        // Two entries that differ: nothing stored, asked again from the start.
        DialogLock set = openLock(settings);
        enter(set, "1234");
        enter(set, "4321");
        assertEquals("두 비밀번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        // A mismatch stores nothing, and the next pair of entries starts the setting over from the
        // first step.
        assertNull(storedPin(set));
        enter(set, "1234");
        enter(set, "1234");
        assertEquals("1234", storedPin(set));

        // A wrong PIN at the check keeps the dialog and opens nothing.
        Intent ask = new Intent().putExtra("workType", "check").putExtra("bServiceRun", "0");
        // The check dialog is built directly from its extras here, not reached through the login
        // screen.
        DialogLock check = Robolectric.buildActivity(DialogLock.class, ask).setup().get();
        forgetStarted(check);
        enter(check, "9999");
        assertEquals("비밀번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
        assertNull(startedActivity(check, MainActivity.class));

        // A wrong PIN to remove the lock keeps it.
        DialogLock unset = openLock(settings);
        // With a PIN already stored, tv_Lock opens the dialog in "unset" mode.
        assertEquals("unset", unset.workType);
        enter(unset, "0000");
        assertEquals("1234", storedPin(unset));
    }

    @Test
    public void withdrawalClearsTheMember() {
        signUp("탈퇴회원", true);
        String me = IxvaNorApplication.getMemberId();
        Setting2Activity settings = Robolectric.buildActivity(Setting2Activity.class).setup().get();
        settings.findViewById(R.id.tv_Leave).performClick();
        settings.leaveDialog.findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> startedActivity(settings, LoginActivity.class) != null);
        // The test expects getPoint to report -1 once the member is gone from the server.
        assertEquals(-1, server.data().getPoint(me));
        // The default passed is true, so the check fails unless the app has stored false for
        // auto-login.
        assertFalse(new PrefManager(settings).getBoolean("PREF_ISAUTOLOGIN", true));

        LoginActivity login = startApp();
        // Starting again must show the login layout, since auto-login is off.
        idleUntil(() -> login.findViewById(R.id.login_layout).getVisibility() == View.VISIBLE);
    }
}

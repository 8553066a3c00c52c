/*
 * Covers the launcher LoginActivity: the sign-up form with its profile photo path through gallery
 * and crop, the form's checks in order, a taken nickname, and log-in by a device the server
 * already knows. It also covers a blocked device, a newer app version, a failed update check and
 * the terms text. Each test drives the screen, waits on its dialogs or started activities, and
 * confirms the result through accountProc.php, the server's data or the app's prefs. dialogSaying,
 * fillForm, viewWithText and prefs are shared helpers for finding dialogs and views, filling the
 * form and reading the preference file.
 */
package kr.ixvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talkntalk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import kr.ixvanor.AppTestBase;
import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.PrefManager;

/**
 * The launcher: sign-up form, update check, registration check and log-in, terms (the start
 * popups are in NoticeTest).
 */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void signUpWithAGalleryPhotoStoresTheMember() throws Exception {
        // startApp returns the launcher ready to take the sign-up form.
        LoginActivity activity = startApp();
        // A pick that the media store has no file for changes nothing.
        activity.findViewById(R.id.imgProfile).performClick();
        // Item 0 of the photo dialog opens the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // With no file for the picked URI, no crop screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        writePicture(picture);
        MediaStoreStandIn.picturePath = picture.getPath();
        activity.findViewById(R.id.imgProfile).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // With a picture file now set for the picker, the same URI leads on to the crop step.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop screen gets a file the same length as the picture, so the app copied it before
        // cropping.
        assertEquals(picture.length(), new File(crop.getData().getPath()).length());
        // The cropped picture is written where the crop screen was told to save it, as a crop app
        // would.
        writePicture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // imagePath stays empty until the cropped picture is uploaded.
        idleUntil(() -> !"".equals(activity.imagePath));

        fillForm(activity, "별빛나래");
        activity.findViewById(R.id.btn_login).performClick();
        // Sign-up is done when the main screen starts.
        idleUntil(() -> startedActivity(activity, MainActivity.class) != null);

        JSONObject member = new JSONObject(post("accountProc.php", "type=get_profile_info&id=" + IxvaNorApplication.getMemberId()));
        assertEquals("success", member.getString("result"));
        assertEquals("별빛나래", member.getString("nickname"));
        assertEquals("f", member.getString("sex"));
        assertEquals("25", member.getString("age"));
        assertEquals("심심해요 같이 얘기해요", member.getString("profile_msg"));
        assertEquals(activity.imagePath, member.getString("profile_img_url"));
        // The profile image URL is the uploaded file under the server's files/ path.
        assertTrue(member.getString("profile_img_url").startsWith(server.baseUrl() + "files/"));
        assertEquals("별빛나래", IxvaNorApplication.getNickname());
        assertEquals("f", IxvaNorApplication.getSex());
        // The nickname is kept in IxvaNorApplication but not in the PREF_NICKNAME preference.
        assertFalse(prefs().getString("PREF_NICKNAME", "").contains("별빛나래"));
    }

    @Test
    public void formChecksShowTheirToastAndSendNothing() {
        LoginActivity activity = startApp();
        View button = activity.findViewById(R.id.btn_login);
        button.performClick();
        // The checks run one at a time in this order: terms, location, nickname length, sex, age
        // and profile message. Each click shows only the first check that fails.
        assertEquals(activity.getString(R.string.terms_check_msg), ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.check_terms)).setChecked(true);
        button.performClick();
        assertEquals(activity.getString(R.string.location_check_msg), ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.check_location)).setChecked(true);
        ((EditText) activity.findViewById(R.id.editNickName)).setText("ab");
        button.performClick();
        // Two characters are too short, and three pass.
        assertEquals(activity.getString(R.string.nickname_input_3min), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.editNickName)).setText("abc");
        button.performClick();
        assertEquals(activity.getString(R.string.select_sex), ShadowToast.getTextOfLatestToast());
        ((RadioButton) activity.findViewById(R.id.sexmale)).setChecked(true);
        button.performClick();
        assertEquals(activity.getString(R.string.enter_birth_year), ShadowToast.getTextOfLatestToast());
        // pick sets the age field as its picker would, with value 30 and label 30세.
        pick(activity, R.id.tv_Age, "age", "30", "30세");
        button.performClick();
        assertEquals(activity.getString(R.string.input_profile_msg), ShadowToast.getTextOfLatestToast());
        idleFor(300);
        // The server answers -1 for the point balance of an unknown id, so no member was made for
        // this device.
        assertEquals(-1, server.data().getPoint(ApiClient.APP_ID + AlarmScheduler.getDeviceUuid(activity)));
    }

    @Test
    public void takenNicknameIsRefused() throws Exception {
        // Another device registers the nickname first, so this sign-up must be refused.
        post("accountProc.php", "type=regist&id=chatappother1&uuid=other1&nickname=별빛나래&gender=f&age=30&location=서울");
        LoginActivity activity = startApp();
        fillForm(activity, "별빛나래");
        activity.findViewById(R.id.btn_login).performClick();
        dialogSaying(activity.getString(R.string.error_nickname_already_exist));
        idleFor(300);
        assertNull(startedActivity(activity, MainActivity.class));
        // The refusal leaves no member for this device and does not start the main screen.
        assertEquals(-1, server.data().getPoint(ApiClient.APP_ID + AlarmScheduler.getDeviceUuid(activity)));
    }

    @Test
    public void registeredDeviceLogsInWithTheServerSettings() throws Exception {
        signUp("하늘바라기", false);
        // As after a reinstall: the prefs are gone, the server still knows the device.
        prefs().edit().clear().commit();
        // Earlier starts are cleared so the wait below sees only this launch's main screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A known device skips the form and goes straight to the main screen.
        idleUntil(() -> startedActivity(activity, MainActivity.class) != null);
        assertEquals("하늘바라기", IxvaNorApplication.getNickname());
        assertEquals("m", IxvaNorApplication.getSex());
        assertFalse(IxvaNorApplication.getAuthKey().isEmpty());
        PrefManager prefs = new PrefManager(activity);
        // The server settings are kept in multi-process prefs. The RTC address is compared with
        // the appserver.rtc system property.
        assertEquals(System.getProperty("appserver.rtc"), prefs.getStringInMode("RTC_SERVER_INFO", "", Context.MODE_MULTI_PROCESS));
        assertEquals(server.baseUrl(), prefs.getStringInMode("PUSH_SERVER_INFO", "", Context.MODE_MULTI_PROCESS));
        assertEquals("VP9", prefs.getStringInMode("VIDEO_CODEC", "", Context.MODE_MULTI_PROCESS));
        JSONObject member = new JSONObject(post("accountProc.php", "type=get_profile_info&id=" + IxvaNorApplication.getMemberId()));
        assertEquals("하늘바라기", member.getString("nickname"));
    }

    @Test
    public void blockedMemberIsTurnedAway() {
        signUp("달빛소녀", true);
        server.data().setBlocked(IxvaNorApplication.getMemberId(), true);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The blocked device gets this dialog. Its positive button closes the launcher.
        dialogSaying("이용이 정지된 기기입니다.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(activity.isFinishing());
        // The longer pause makes sure no delayed start of the main screen follows.
        idleFor(1500);
        assertNull(startedActivity(activity, MainActivity.class));
    }

    @Test
    public void newerVersionAsksForTheUpgradeAndStops() {
        // The server reports version 9.0 and a market link.
        server.data().setNewestVersion("9.0", "market://details?id=com.talkntalk");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AlertDialog dialog = dialogSaying("새 버전(9.0)이 나왔습니다. 업데이트 후 이용해 주세요.");
        assertEquals(activity.getString(R.string.upgrade), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Accepting the upgrade dialog opens the market link with ACTION_VIEW and closes the
        // launcher.
        assertEquals(Uri.parse("market://details?id=com.talkntalk"), market.getData());
        assertTrue(activity.isFinishing());
        // Start-up stops before the server settings are stored, so the RTC entry is still empty.
        assertEquals("", new PrefManager(activity).getStringInMode("RTC_SERVER_INFO", "", Context.MODE_MULTI_PROCESS));
    }

    @Test
    public void failedUpdateCheckShowsTheNetworkError() throws Exception {
        // BASE_URL points at a free port where nothing listens, so the update check fails to
        // connect.
        ApiClient.BASE_URL = "http://127.0.0.1:" + freePort() + "/";
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The network error dialog appears, and its positive button closes the launcher.
        dialogSaying(activity.getString(R.string.no_network_message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void termsShowTheServerText() {
        LoginActivity activity = startApp();
        // The terms link is found by its text, because the test has no id to use for it.
        viewWithText(activity.getWindow().getDecorView(), "약관보기").performClick();
        idleUntil(() -> startedActivity(activity, TermsActivity.class) != null);
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Both texts come from the server, and each is checked by its opening words.
        assertTrue(((TextView) terms.findViewById(R.id.tv_Terms)).getText().toString().startsWith("제1조 (목적)\n이 약관은"));
        assertTrue(((TextView) terms.findViewById(R.id.tv_Privacy)).getText().toString().startsWith("개인정보 처리방침\n"));
    }

    /** Waits for the alert dialog with this message (loading dialogs are alert dialogs too). */
    static AlertDialog dialogSaying(String message) {
        // The latest dialog can be a loading dialog, so this waits until the latest one has this
        // message. String.valueOf handles a dialog with no message without throwing.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void fillForm(LoginActivity activity, String nickname) {
        ((EditText) activity.findViewById(R.id.editNickName)).setText(nickname);
        ((RadioButton) activity.findViewById(R.id.sexfemale)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.check_terms)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.check_location)).setChecked(true);
        // pick fills the age and message fields with a value and the label shown for it. The
        // form's other checks need both.
        pick(activity, R.id.tv_Age, "age", "25", "25세");
        pick(activity, R.id.tv_Msg, "msg", "1", "심심해요 같이 얘기해요");
    }

    static View viewWithText(View view, String text) {
        // Searches depth-first from the given view and returns the first TextView whose text
        // matches exactly, or null if none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        // Only a ViewGroup has children to search, so the loop stops at once for any other view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }


    static SharedPreferences prefs() {
        // Reads the private preference file named after PrefManager's class, which sign-up and
        // log-in write to.
        return RuntimeEnvironment.getApplication().getSharedPreferences(PrefManager.class.getCanonicalName(), Context.MODE_PRIVATE);
    }
}

package kr.ixvanor.activity;

import android.app.Activity;

/**
 * My page, opened from the main header and from the charge button of a chat for members who are
 * not male. The app gives it no content of its own.
 */
public class MypageActivity extends Activity {
}

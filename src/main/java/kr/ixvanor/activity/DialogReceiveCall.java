package kr.ixvanor.activity;

import android.app.Activity;

/**
 * Call receiving dialog, opened from the More tab (bt_06). The app gives it no content of its
 * own.
 */
public class DialogReceiveCall extends Activity {
}

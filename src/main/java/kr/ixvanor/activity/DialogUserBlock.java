/*
 * Shows the user-block layout and ignores the back key, so Back cannot leave this screen; no other
 * input is handled here.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.talkntalk.R;

public class DialogUserBlock extends Activity {
	private Context context;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.dialog_user_block);
	}

	public void onBackPressed() {
		// 아무 동작도 하지 않는다.
	}
}

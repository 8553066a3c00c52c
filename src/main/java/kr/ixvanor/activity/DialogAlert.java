/*
 * Shows a message from the "text" extra, rendered as HTML, with a button whose
 * DialogAlertCloseListener closes the screen. onClickExit also finishes, for layouts that bind it
 * by onClick. Lifecycle events are logged at error level under the tag "DialogAlert".
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talkntalk.R;

public class DialogAlert extends Activity
{
	private Context context;

	TextView messageView, buttonView;

	public void finish()
	{
		super.finish();
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.e("DialogAlert", "onCreate");
		setContentView(R.layout.dialog_alert);

		this.context = this;

		messageView = (TextView) findViewById(R.id.tv_Text);
		buttonView = (TextView) findViewById(R.id.tv_Button);

		// Html.fromHtml turns tags in the extra into styled text, so plain text passes through
		// unchanged.
		messageView.setText(Html.fromHtml(getIntent().getStringExtra("text")));

		buttonView.setOnClickListener(new DialogAlertCloseListener(this));
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		Log.e("DialogAlert", "onWindowFocusChanged:" + hasFocus);
	}

	@Override
	protected void onResume()
	{
		Log.e("DialogAlert", "onResume");
		super.onResume();
	}

	public void onClickExit(View view)
	{
		finish();
	}

}

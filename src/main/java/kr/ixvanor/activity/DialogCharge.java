package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talkntalk.R;

/**
 * Tells that the points are not enough (the "message" extra) and offers the point screen.
 */
public class DialogCharge extends Activity
{
	Context context;

	TextView messageView;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_charge);

		this.context = this;

		messageView = (TextView) findViewById(R.id.tv_Text);
		// A missing "message" extra gives null, which TextView shows as empty text.
		messageView.setText(getIntent().getStringExtra("message"));

		findViewById(R.id.tv_Charge).setOnClickListener(new DialogChargeGoPointListener(this));
	}

	/**
	 * If a layout onClick attribute names this method, it must stay public with one View
	 * parameter.
	 */
	public void onClickExit(View view)
	{
		finish();
	}

}

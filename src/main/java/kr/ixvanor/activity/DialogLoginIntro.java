/*
 * Shows the signed-in user's nickname and point balance, read from IxvaNorApplication, with the
 * balance grouped in thousands. It wires the refund and close buttons to listener classes that
 * each receive this activity. All of the work happens once, in onCreate.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.talkntalk.R;

import java.text.DecimalFormat;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.list.ImageLoader;

/**
 * Shows the nickname and point balance held by IxvaNorApplication.
 */
public class DialogLoginIntro extends Activity {
	private Context context;
	private ImageLoader mListLoader;
	private String mName = "";
	private String mAge = "";
	TextView tv_my_point, txt_close, tx_nic, btn_refund;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		mListLoader = new ImageLoader(context, false);

		setContentView(R.layout.dialog_login_intro);

		tx_nic = (TextView) findViewById(R.id.tx_nic);
		tv_my_point = (TextView) findViewById(R.id.tv_my_point);
		btn_refund = (TextView) findViewById(R.id.btn_refund);
		txt_close = (TextView) findViewById(R.id.txt_close);

		// getPoint must return a decimal integer string within int range, or parseInt throws.
		// "#,###" then groups digits, turning 1234567 into "1,234,567" in locales that use commas.
		int iPoint = Integer.parseInt(IxvaNorApplication.getPoint());
		DecimalFormat myFormatter = new DecimalFormat("#,###");

		tx_nic.setText(IxvaNorApplication.getNickname());
		tv_my_point.setText(myFormatter.format(iPoint));
		btn_refund.setOnClickListener(new DialogLoginIntroRefundListener(DialogLoginIntro.this));
		findViewById(R.id.txt_close).setOnClickListener(new DialogLoginIntroCloseListener(DialogLoginIntro.this));
	}
}

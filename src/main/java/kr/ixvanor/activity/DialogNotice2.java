/*
 * Text-only notice: the "content" extra is rendered as HTML and the "ind" extra identifies the
 * notice. The X button and Close both record a read log through IxvaNorApplication.addLog and then
 * finish. "Don't show again" saves the current time under the notice id in the "dontShowNotice2"
 * preferences, a store separate from the image notice's, and finishes without logging. Back is
 * ignored.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;

public class DialogNotice2 extends Activity implements View.OnClickListener {
	private Context context;
	TextView closeButton; // 닫기 버튼

	String noticeId; // 공지문 아이디

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_notice2);

		context = this;

		contentView = (TextView) findViewById(R.id.tv_content);

		closeButton = (TextView) findViewById(R.id.tv_Close);
		dontShowButton = (TextView) findViewById(R.id.tv_DontShow);

		// 닫기버튼
		closeButton.setOnClickListener(this);
		// 다시보지 않기
		dontShowButton.setOnClickListener(this);
		// X버튼
		findViewById(R.id.btn_close).setOnClickListener(this);

		String temp = getIntent().getStringExtra("content");
		// The content extra must be present, since it goes straight to Html.fromHtml. Markup such
		// as <b> appears as styling rather than as literal text.
		contentView.setText(Html.fromHtml(temp));
		noticeId = getIntent().getStringExtra("ind");
	}

	TextView contentView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 닫기
		case R.id.btn_close:
		// btn_close falls through to tv_Close, so both buttons share the logging path.
		case R.id.tv_Close:
			// 읽음 로그를 남긴다
			IxvaNorApplication.addLog(noticeId);
			finish();
			break;
		// 다시 보지 않기
		case R.id.tv_DontShow:
			// 다시보지 않기 키에 현재 시간을 저장한다.
			getSharedPreferences("dontShowNotice2", Context.MODE_PRIVATE).edit().putString(noticeId, "" + System.currentTimeMillis()).commit();
			finish();
			break;
		}
	}

	TextView dontShowButton;

	public void onDestroy() {
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
	}

	public void finish() {
		super.finish();
	}

	public void onBackPressed() {
		// 아무 동작도 하지 않는다.
	}

	public void onClickExit(View view) {
		finish();
	}

}

/*
 * Popup notice that shows an image and takes its data from the intent extras "image", "ind" and
 * "landing". A DialogNoticeImageLoader bound to this activity is started in onCreate, and handler
 * is a DialogNoticeImageHandler bound to it as well. Tapping the image opens landingUrl in a
 * viewer app. Close records a read log, and "don't show again" stores the current time under the
 * notice id. Both of those then finish and call requestPopup, which asks the server for the popup
 * list for the user's sex through DialogNoticeListCallback. Back is ignored, so only the buttons
 * dismiss the notice.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.view.ResizableImageView;

public class DialogNotice extends Activity implements View.OnClickListener {
	Context context;
	String imageBaseUrl = "http://images.example/popupImages/";
	Bitmap bitmap;
	ResizableImageView imageView; // 공지문 이미지
	TextView closeButton; // 닫기 버튼

	String imageName; // 이미지 이름
	String noticeId; // 공지문 아이디
	String landingUrl; // 상세페이지 이동 주소

	final Handler handler = new DialogNoticeImageHandler(this);

	private void requestPopup() {
		ApiClient client = new ApiClient(context, getResources().getString(R.string.waitingloagding));
		client.getPopupNoticeList(IxvaNorApplication.getSex(), new DialogNoticeListCallback(this));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_notice);

		context = this;

		imageView = (ResizableImageView) findViewById(R.id.riv_Image);

		imageName = getIntent().getStringExtra("image");
		// The "image" extra must be present; an empty name falls back to "noimage.png".
		if (imageName.equals("")) {
			imageName = "noimage.png";
		}

		DialogNoticeImageLoader imagLoader = new DialogNoticeImageLoader(DialogNotice.this);
		imagLoader.start();

		closeButton = (TextView) findViewById(R.id.tv_Close);
		dontShowButton = (TextView) findViewById(R.id.tv_DontShow);

		// 이미지
		imageView.setOnClickListener(this);
		// 닫기버튼
		closeButton.setOnClickListener(this);
		// 다시보지 않기
		dontShowButton.setOnClickListener(this);

		noticeId = getIntent().getStringExtra("ind");
		landingUrl = getIntent().getStringExtra("landing");
	}

	public void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 상세페이지 열기.
		case R.id.riv_Image:
			// landingUrl must be non-null; an empty string means there is no detail page, so the
			// tap is ignored.
			if (!landingUrl.equals("")) {
				openUrl(landingUrl);
			}
			break;
		// 닫기
		case R.id.tv_Close:
			// 읽음 로그를 남긴다
			IxvaNorApplication.addLog(noticeId);
			
			// finish only marks the activity to close, so requestPopup still runs afterwards and
			// uses this activity as its context.
			finish();
			requestPopup();
			break;
		// 다시 보지 않기
		case R.id.tv_DontShow:
			// 다시보지 않기 키에 현재 시간을 저장한다.
			getSharedPreferences("dontShowNotice", Context.MODE_PRIVATE).edit().putString(noticeId, "" + System.currentTimeMillis()).commit();
			finish();
			requestPopup();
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

	/**
	 * Left empty so the back key cannot dismiss the notice.
	 */
	public void onBackPressed() {
		// 아무 동작도 하지 않는다.
	}

	public void onClickExit(View view) {
		finish();
	}

}

/*
 * Opens a chat screen for one peer. It reads the user and peer ids and nicknames from the
 * launching intent, using one of two key sets chosen by the "isnoti" flag. It shows the peer's
 * nickname as the title and attaches an empty chat adapter to the message list. It then asks the
 * API client for the member's point info, with ChatViewPointCallback receiving the reply.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.talkntalk.R;

import java.text.DecimalFormat;

import kr.ixvanor.IxvaNorApplication;

public class ChatViewActivity extends Activity
{
	Context context;

	private ListView memoList;
	kr.ixvanor.list.ChatContentsAdapter chatAdapter;

	private int pageIndex = 0;
	private int pageLimit = 0;

	private String myUserId = "";
	private String peerUserId = "";

	private String myNickname = "";
	private String peerNickname = "";
	private String myGender = "";

	private String extraText = "";
	private String myLocation = "";

	/**
	 * The pattern groups thousands and keeps at least one digit, so 1234567 formats as "1,234,567"
	 * and 0 as "0".
	 */
	DecimalFormat numberFormat = new DecimalFormat("#,##0");

	private Boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_contents);
		context = this;

		Bundle bundle = this.getIntent().getExtras();
		// A launch without "isnoti" reads as false and takes the second branch.
		Boolean isNoti = Boolean.valueOf(bundle.getBoolean("isnoti", false));

		// Notification launches name the peer with "calluserid"/"callnickname", while other
		// launches use "peeruserid"/"peernickname". myLocation is read only on the
		// non-notification path, so it stays "" otherwise.
		if (true == isNoti)
		{
			this.myUserId = bundle.getString("myuserid");
			this.myNickname = bundle.getString("mynickname");
			this.peerNickname = bundle.getString("callnickname");
			this.peerUserId = bundle.getString("calluserid");

		}
		else
		{
			this.myUserId = getIntent().getStringExtra("myuserid");
			this.peerUserId = getIntent().getStringExtra("peeruserid");
			this.myNickname = getIntent().getStringExtra("mynickname");
			this.peerNickname = getIntent().getStringExtra("peernickname");
			this.myLocation = getIntent().getStringExtra("mylocation");
		}

		// Gender comes from the application's stored profile, not from the intent.
		this.myGender = IxvaNorApplication.getSex();

		TextView tv_Name = (TextView) findViewById(R.id.tv_Name);
		tv_Name.setText(this.peerNickname);

		this.memoList = (ListView) findViewById(R.id.memo_list);
		// A zero divider height and a flat grey background leave the message rows without
		// separators.
		this.memoList.setDividerHeight(0);
		this.memoList.setBackgroundColor(Color.parseColor("#F0F0F0"));
		// The adapter starts with an empty string argument, and its image clicks go to
		// ChatViewImageClickListener, which holds this activity.
		this.chatAdapter = new kr.ixvanor.list.ChatContentsAdapter((Activity) context, "", new ChatViewImageClickListener(this));
		this.memoList.setAdapter(this.chatAdapter);

		// The point lookup uses the member id held by the application, not myUserId from the
		// intent. The waiting text resource is handed to the client.
		kr.ixvanor.commonlib.ApiClient unity = new kr.ixvanor.commonlib.ApiClient(ChatViewActivity.this, getResources().getString(R.string.waitingloagding));
		unity.getPointInfo(IxvaNorApplication.getMemberId(), new ChatViewPointCallback(this));
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

}

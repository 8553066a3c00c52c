/*
 * Shows a list of keyed choices passed in the launching intent and hands a picked key and value
 * back as the activity result. The intent supplies a target tag, an items array whose entries have
 * the form key#tname, and an optional selected key. onResume rebuilds the rows and shows the check
 * box only on the row whose key equals selectKey. Each row's click listener receives this activity
 * with the row's key and name. finishWithResult returns key and value with the target echoed, so
 * the caller can tell which field the choice belongs to.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talkntalk.R;

public class DialogDropDown extends Activity {
	private Context context;
	private LayoutInflater mInflater = null;
	LinearLayout ll_ItemList;
	TextView tv_Title;
	String target;
	String[] items;
	String selectKey;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_dropdown);

		context = this;
		target = getIntent().getStringExtra("target");
		items = getIntent().getStringArrayExtra("items");
		selectKey = getIntent().getStringExtra("selectKey");

		tv_Title = (TextView) findViewById(R.id.tv_Title);
		ll_ItemList = (LinearLayout) findViewById(R.id.ll_ItemList);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	protected void onResume() {
		// Rows are rebuilt each time the dialog comes to the foreground; removeAllViews at the top
		// of populateItems keeps them from doubling.
		populateItems();
		super.onResume();
	}

	private void populateItems() {
		// 기존 리스트 지운다.
		ll_ItemList.removeAllViews();

		for (int i = 0; i < items.length; i++) {
			// 항목은 "키#t이름" 형식
			View mView = mInflater.inflate(R.layout.dropdown_item, null);
			LinearLayout ll_Item = (LinearLayout) mView.findViewById(R.id.ll_Item);
			TextView tv_ItemName = (TextView) mView.findViewById(R.id.tv_ItemName);
			CheckBox cb_Check = (CheckBox) mView.findViewById(R.id.cb_Check);

			// Splits on the literal "#t": "3#tSeoul" gives key "3" and name "Seoul". Every entry
			// must contain the separator, because item[1] is read unconditionally.
			String[] item = items[i].split("#t");
			String key = item[0];
			String name = item[1];

			tv_ItemName.setText(name);

			if (selectKey!=null && selectKey.equals(key)) {
				cb_Check.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the check box's space, so the names line up
				// across all rows.
				cb_Check.setVisibility(View.INVISIBLE);
			}

			ll_Item.setOnClickListener(new DialogDropDownItemListener(DialogDropDown.this, key, name));

			ll_ItemList.addView(mView);
		}
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void finish() {
		super.finish();
	}

	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	final void finishWithResult(String key, String value) {
		// Reuses the launching intent, so its original extras such as items and selectKey travel
		// back together with target, key and value.
		Intent intent = getIntent();
		intent.putExtra("target", target);
		intent.putExtra("key", key);
		intent.putExtra("value", value);

		setResult(RESULT_OK, intent);
		finish();
	}

	public void onClickExit(View view) {
		finish();
	}
}

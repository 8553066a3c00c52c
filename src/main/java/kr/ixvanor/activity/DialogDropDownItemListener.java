/*
 * Click listener bound to one drop-down row. It holds that row's key and value and hands both to
 * the DialogDropDown's finishWithResult when tapped.
 */
package kr.ixvanor.activity;

import android.view.View;

class DialogDropDownItemListener implements View.OnClickListener {

	final DialogDropDown dropDown;
	final String key;
	final String value;

	DialogDropDownItemListener(DialogDropDown dropDown, String key, String value) {
		this.dropDown = dropDown;
		this.key = key;
		this.value = value;

	}

	@Override
	public void onClick(View v) {
		dropDown.finishWithResult(key, value);
	}
}

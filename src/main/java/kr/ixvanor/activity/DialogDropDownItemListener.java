package kr.ixvanor.activity;

import android.view.View;

/**
 * Holds the pair of values one row returns, so each row needs its own instance.
 */
class DialogDropDownItemListener implements View.OnClickListener {

	final DialogDropDown dropDown;
	final String first;
	final String second;

	DialogDropDownItemListener(DialogDropDown dropDown, String first, String second) {
		this.dropDown = dropDown;
		this.first = first;
		this.second = second;

	}

	@Override
	public void onClick(View v) {
		dropDown.finishWithResult(first, second);
	}
}

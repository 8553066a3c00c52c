/*
 * Click listener that finishes the DialogLoginIntro activity it was built with, closing the intro
 * dialog.
 */
package kr.ixvanor.activity;

import android.view.View;

class DialogLoginIntroCloseListener implements View.OnClickListener{

	final DialogLoginIntro dialog;

	DialogLoginIntroCloseListener(DialogLoginIntro dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		dialog.finish();
	}
	
}

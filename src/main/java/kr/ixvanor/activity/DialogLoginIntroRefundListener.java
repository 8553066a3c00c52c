/*
 * Click listener that starts RefundActivity with DialogLoginIntro as the context, then finishes
 * the intro so it is gone when the user returns.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

class DialogLoginIntroRefundListener implements View.OnClickListener{

	final DialogLoginIntro dialog;

	DialogLoginIntroRefundListener(DialogLoginIntro dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		Intent infoIntent = new Intent(dialog, RefundActivity.class);
		dialog.startActivity(infoIntent);
		dialog.finish();
	}
	
}

/*
 * Click listener that opens PointActivity from DialogCharge's context and then finishes
 * DialogCharge, so going back skips the charge prompt.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

class DialogChargeGoPointListener  implements View.OnClickListener{
	
	final DialogCharge dialog;

	DialogChargeGoPointListener(DialogCharge dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		Intent pointIntent = new Intent(dialog.context, PointActivity.class);
		dialog.startActivity(pointIntent);
		dialog.finish();
		
	}

}

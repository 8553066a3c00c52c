/*
 * Handler on the creating thread's Looper. When signalled, it puts the dialog's downloaded bitmap
 * into its image view and hides the loading spinner.
 */
package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.talkntalk.R;

class DialogNoticeImageHandler extends Handler {

	final DialogNotice dialog;

	DialogNoticeImageHandler(DialogNotice dialog) {
		super();
		this.dialog = dialog;
	}

	public void handleMessage(Message msg) {

		// A null bitmap, which decodeStream returns for data it cannot decode, leaves the spinner
		// visible.
		if (dialog.bitmap != null) {
			dialog.imageView.setImageBitmap(dialog.bitmap);
			ProgressBar loadingBar = (ProgressBar) dialog.findViewById(R.id.pb_loading);
			loadingBar.setVisibility(View.GONE);
		}

	}

}

/*
 * Background thread that downloads the notice image from imageBaseUrl followed by imageName and
 * decodes it into the dialog's bitmap field. It then messages the dialog's handler so the image is
 * shown on the handler's thread.
 */
package kr.ixvanor.activity;

import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DialogNoticeImageLoader extends Thread {
	final DialogNotice dialog;

	DialogNoticeImageLoader(DialogNotice dialog) {
		super();
		this.dialog = dialog;
	}

	public void run() {
		try {
			URL url = new URL(dialog.imageBaseUrl + dialog.imageName);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// decodeStream returns null for data it cannot decode. The message is still sent, and
			// the handler checks for null.
			dialog.bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			
			Message msg = dialog.handler.obtainMessage();
			dialog.handler.sendMessage(msg);

		} catch (Exception ex) {
			// Log.e throws on a null message, which some exceptions have, so it gets "null" instead.
			Log.e("Error", String.valueOf(ex.getMessage()));
			ex.printStackTrace();
		}
	}

}

/*
 * Handles the server reply to a photo-price check before taking a picture. On success it compares
 * the stored point balance with price_photo. It then either opens the charge dialog or launches
 * the camera, writing to the activity's temporary JPEG URI. A failed call does nothing, a
 * non-success result shows a failure toast, and a malformed reply shows the JSON error.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PhotoCaptureResponseHandler implements ResultCallback {
	final ChatContentsViewActivity activity;

	PhotoCaptureResponseHandler(ChatContentsViewActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void onResult(Boolean result, String value) {
		if(result) {
			try {
				String resultstr;


				JSONObject jobj = new JSONObject(value);
				resultstr = jobj.getString("result");
				if("success".equals(resultstr)) {
					int photoPrice=Integer.valueOf(jobj.getString("price_photo"));

					// A balance equal to the price is enough. With 50 points and a price of 50 the
					// camera opens; with 30 points the charge dialog appears instead.
					if (Integer.valueOf(IxvaNorApplication.getPoint()) < photoPrice) {
						Intent in = new Intent(activity.context, DialogCharge.class);
						in.putExtra("message","포인트가 부족하여 사진을 전송 할수 없습니다.\n1건당 "+photoPrice+"포인트가 요구되므로, 포인트를 충전후 이용해주세요.");
						in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						activity.startActivity(in);
					} else {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.getTempJpgUri());

						// Request code 0 marks a camera capture, while the gallery handler uses 1.
						activity.startActivityForResult(intent, 0);
					}
				}  else {
					Toast.makeText(activity.context, "실패", Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}

/*
 * Runs the same price check as the camera path, but for choosing an existing picture. On success,
 * if the stored balance covers price_photo, the system image picker opens on external storage.
 * Otherwise the charge dialog explains that each photo costs price_photo points. Nothing happens
 * when the call itself failed.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PhotoPickResponseHandler implements ResultCallback {
	final ChatContentsViewActivity activity;

	PhotoPickResponseHandler(ChatContentsViewActivity mActivity) {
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

					if (Integer.valueOf(IxvaNorApplication.getPoint()) < photoPrice) {
						Intent in = new Intent(activity.context, DialogCharge.class);
						in.putExtra("message","포인트가 부족하여 사진을 전송 할수 없습니다.\n1건당 "+photoPrice+"포인트가 요구되므로, 포인트를 충전후 이용해주세요.");
						in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						activity.startActivity(in);
					} else {
						Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						// Request code 1 marks a gallery pick, as opposed to a camera capture,
						// which uses 0.
						activity.startActivityForResult(intent, 1);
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

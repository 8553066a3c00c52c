/*
 * Picks the next notice to show from the server's notice list. On a "success" reply it walks
 * noticeList in order and opens a new DialogNotice for the first entry that passes two checks. Its
 * ind must not be marked in the dontShowNotice preferences, and it must not already be in the
 * application's logs. The entry's ind, image and landing values are passed to the new
 * DialogNotice. A failed request shows the connection-failure toast instead.
 */
package kr.ixvanor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DialogNoticeListCallback implements ResultCallback {

	final DialogNotice dialog;

	DialogNoticeListCallback(DialogNotice dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onResult(Boolean succes, String resultString) {
		if (succes) {

			try {
				JSONObject resultJobject = new JSONObject(resultString);

				if ("success".equals(resultJobject.getString("result"))) {
					JSONArray noticeList = resultJobject.getJSONArray("noticeList");

					SharedPreferences dialogInfo = dialog.getSharedPreferences("dontShowNotice", Context.MODE_PRIVATE);

					for (int i = 0; i < noticeList.length(); i++) {
						JSONObject noticeObject = noticeList.getJSONObject(i);
						// A missing preference key defaults to "0", so a notice counts as hidden
						// only when a value other than "0" was stored under its ind.
						if (dialogInfo.getString(noticeObject.getString("ind"), "0").equals("0") && !IxvaNorApplication.getLogs().contains(noticeObject.getString("ind"))) {
							Log.e("notice" + noticeObject.getString("ind"), "show");
							Intent intent = new Intent(dialog.context, DialogNotice.class);
							intent.putExtra("ind", noticeObject.getString("ind"));
							intent.putExtra("image", noticeObject.getString("image"));
							intent.putExtra("landing", noticeObject.getString("landing"));

							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							dialog.startActivity(intent);
							// The loop stops after the first match. For example, with inds 3, 5
							// and 7 where 3 is hidden, only 5 is opened by this reply.
							break;
						} else {
							Log.e("notice" + noticeObject.getString("ind"), "dont show");
						}
					}

				}

			} catch (JSONException e) {
				Toast.makeText(dialog.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(dialog.context, dialog.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}

	}

}

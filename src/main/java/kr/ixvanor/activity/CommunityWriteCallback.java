/*
 * Handles the reply to a community post upload. On "success" it records the post time in the
 * application and shows an alert activity when the server marks this as the first post. It then
 * broadcasts a list-refresh action and closes the writer. A "limit" result shows the server's own
 * msg in a dialog, any other result shows a generic upload-failure dialog, and a failed request
 * does nothing.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CommunityWriteCallback implements ResultCallback {

	final CommunityWriteActivity activity;

	CommunityWriteCallback(CommunityWriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean succes, String resultString) {
		if (succes) {

			try {
				JSONObject resultJObject = new JSONObject(resultString);
				if ("success".equals(resultJObject.getString("result"))) {
					// The post time is stamped first, so the application-wide last post time
					// reflects this upload even if a later step throws.
					IxvaNorApplication.lastPostTime = System.currentTimeMillis();
					// getString throws JSONException if isFirst is absent. Control then reaches
					// the toast handler after lastPostTime is set but before the broadcast and
					// finish.
					if ("yes".equals(resultJObject.getString("isFirst"))) {
						Intent alertIntent = new Intent(activity.context, DialogAlert.class);
						alertIntent.putExtra("text", "토크작성 포인트가 지급되었습니다.\n(1일 1회 지급)");
						alertIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						activity.startActivity(alertIntent);
					}
					Intent intent = new Intent("talkntalkkr.ixvanor.update_community_list");
					// FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at
					// runtime, so manifest-declared receivers never get this refresh.
					intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
					activity.sendBroadcast(intent);
					Log.e("SendBroadcast111", "");
					activity.finish();
				} else if ("limit".equals(resultJObject.getString("result"))) {
					new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT)
							.setTitle(activity.getString(R.string.community_write_title)).setMessage(resultJObject.getString("msg"))
							.setPositiveButton(activity.getResources().getString(R.string.ok), null).show();
				} else {
					new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT)
							.setTitle(activity.getString(R.string.community_write_title))
							.setMessage(activity.getString(R.string.community_upload_fail))
							.setPositiveButton(activity.getString(R.string.ok), null).show();
				}

			} catch (JSONException e) {
				Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

		}

	}

}

/*
 * Handles the server reply to a point action in the chat. On success it reloads messages after
 * lastMessageId and, unless the reply's msg is block, sends a point_working message to the peer. A
 * non-success result opens a failure dialog. A failed call does nothing, and a missing result or
 * msg field lands in the JSON catch, which shows the error text.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PointWorkingResponseHandler implements ResultCallback {
	final ChatContentsViewActivity activity;

	PointWorkingResponseHandler(ChatContentsViewActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void onResult(Boolean result, String value) {
		try {
			String resultstr = "";


			JSONObject jobj;
			if(result) {
				jobj = new JSONObject(value);
				resultstr = jobj.getString("result");

				if("success".equals(resultstr)) {
					activity.refreshMessages(activity.lastMessageId, false) ;
					if(!"block".equals(jobj.getString("msg"))) {
						// sendEncodedMessage URL-encodes the nickname itself.
						activity.sendEncodedMessage("point_working", activity.peerUserId, activity.myNickname, activity.myUserId, "", "");
					}
				} else {
					AlertDialog.Builder dialog = new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT);
					dialog.setTitle(activity.getResources().getString(R.string.fail))
							.setMessage(activity.getResources().getString(R.string.fail_msg))
							.setPositiveButton(activity.getResources().getString(R.string.ok), null).show();
				}
			}

		} catch (JSONException e) {
			Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}

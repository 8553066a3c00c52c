/*
 * Handles the server reply to a video chat request. A "success" result stores the returned msg in
 * connectionLogId, and any other result is ignored.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.DebugFlags;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatMessageCallback implements ResultCallback
	{
	final VideoChatActivity activity;

	ChatMessageCallback(VideoChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean isSuccess, String result)
	{
		if (isSuccess)
		{
			try
			{
				JSONObject resultJson = new JSONObject(result);

				if ("success".equals(resultJson.getString("result")))
				{
					// On success, the server's "msg" value overwrites connectionLogId.
					activity.connectionLogId = resultJson.getString("msg");
				}
			}
			catch (JSONException e)
			{
				// A JSON parse error shows a toast only in debug builds; otherwise it passes
				// without notice.
				if (DebugFlags.DEBUG_MODE)
				{
					Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
		else
		{
			// When the request itself fails, the connection-failure toast is shown whatever the
			// build.
			Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}
	}
	}

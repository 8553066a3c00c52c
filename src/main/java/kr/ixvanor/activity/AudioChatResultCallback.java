/*
 * Processes the server reply to an audio chat request. On success it redraws the chat list from
 * lastMessageId, notifies the peer unless the reply's "msg" is "block", and then dismisses the
 * activity's request dialog. Any other result shows a failure alert.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AudioChatResultCallback implements ResultCallback
{
	final AudioChatClickListener2 clickListener;

	AudioChatResultCallback(AudioChatClickListener2 clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public void onResult(Boolean success, String result)
	{
		if (success)
		{
			try
			{
				JSONObject oJson = new JSONObject(result);
				if ("success".equals(oJson.getString("result")))
				{
					// The redraw runs before the block check, so the request message shows locally
					// even when the peer has blocked the user.
					clickListener.activity.drawChatList(clickListener.activity.lastMessageId, false);

					if (!"block".equals(oJson.getString("msg")))
					{
						// The peer is told about the request through sendWorkingResponse with the
						// local nickname and user id.
						clickListener.activity.sendWorkingResponse("request_audio_chat",
								clickListener.activity.peerUserId, clickListener.activity.myNickname,
								clickListener.activity.myUserId);
					}
					clickListener.activity.requestDialog.dismiss();
				}
				else
				{
					AlertDialog.Builder ad = new AlertDialog.Builder(clickListener.activity.context,
							AlertDialog.THEME_HOLO_LIGHT);
					ad.setTitle(clickListener.activity.getResources().getString(R.string.fail))
							.setMessage(clickListener.activity.getResources().getString(R.string.fail_audio_chat))
							.setPositiveButton(clickListener.activity.getResources().getString(R.string.ok), null)
							.show();
				}
			}
			catch (JSONException e)
			{
				// If "msg" is missing, the list has already been redrawn when this toast appears,
				// and the request dialog stays open.
				Toast.makeText(clickListener.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(clickListener.activity.context,
					clickListener.activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT)
					.show();
		}
	}
}

/*
 * Handles the reply to sending a gift in video chat. On "success" it toasts the gift name and,
 * unless msg is "block", sends a "point_working" notification to the peer with the URL-encoded
 * nickname; MemoFailCallback handles that reply. A non-success result shows a failure dialog, and
 * parse or connection errors show toasts.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class GiftSendCallback implements ResultCallback
	{
	final VideoChatActivity activity;
	/**
	 * Gift name shown in the sent toast and passed in the peer notification.
	 */
	final String giftName;

	GiftSendCallback(VideoChatActivity activity, String giftName)
	{
		this.activity = activity;
		this.giftName = giftName;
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
					Toast.makeText(activity.context, String.format(activity.getResources().getString(R.string.send_gift_send), giftName), Toast.LENGTH_SHORT).show();
					
					// A "block" msg skips the peer notification, but the sender still sees the
					// sent toast.
					if (!"block".equals(resultJson.getString("msg")))
					{
						String encName = "";
						try
						{
							// UTF-8 is a charset every Java platform must support, so the catch is
							// not expected to run; if it did, encName would stay empty.
							encName = URLEncoder.encode(activity.myNickname.toString(), "UTF-8");
						}
						catch (UnsupportedEncodingException e1)
						{
							e1.printStackTrace();
						}
						
						ApiClient client = new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding));
						client.sendCallNotification("point_working", encName, activity.myId, "", giftName, activity.peerId, new MemoFailCallback(this));
					}
				}
				else
				{
					// Any result other than "success" lands here with a failure dialog, and no
					// notification is sent.
					AlertDialog.Builder alert = new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT);
		            alert.setTitle(activity.getResources().getString(R.string.fail));
		            alert.setMessage(activity.getResources().getString(R.string.send_memo_fail));
		            alert.setPositiveButton(activity.getResources().getString(R.string.ok), null);
		            alert.show();
				}
			}
			catch (JSONException e)
			{
				Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();

		}
	}
	}

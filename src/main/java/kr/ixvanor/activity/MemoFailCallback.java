/*
 * Handles the reply to the peer notification sent by GiftSendCallback, reaching the activity
 * through that parent. Only a result other than "success" is acted on, by showing a failure
 * dialog. Parse errors and connection failures show toasts.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MemoFailCallback implements ResultCallback
	{
	final GiftSendCallback parent;

	MemoFailCallback(GiftSendCallback parent)
	{
		this.parent = parent;
	}

	@Override
	public void onResult(Boolean isSuccess, String result)
	{
		if (isSuccess)
		{
			try
			{
				JSONObject resultJson2 = new JSONObject(result);
				// Success stays silent here because GiftSendCallback has already shown the sent
				// toast.
				if (!"success".equals(resultJson2.getString("result")))
				{
					AlertDialog.Builder alert = new AlertDialog.Builder(parent.activity.context, AlertDialog.THEME_HOLO_LIGHT);
		            alert.setTitle(parent.activity.getResources().getString(R.string.fail));
		            alert.setMessage(parent.activity.getResources().getString(R.string.send_memo_fail));
		            alert.setPositiveButton(parent.activity.getResources().getString(R.string.ok), null);
		            alert.show();
				}
			}
			catch (JSONException e)
			{
				Toast.makeText(parent.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(parent.activity.context, parent.activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();

		}
	}
	}

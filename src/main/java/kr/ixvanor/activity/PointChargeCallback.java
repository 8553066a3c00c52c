package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the message price check.
 * On success, either continues with the send (if the user has more points
 * than the price) or shows a point-charge dialog when points are insufficient.
 */
class PointChargeCallback implements ResultCallback 
{
	final VideoListFragment fragment;
	final String peerId;
	final String nickname;
	final String sex;
	final String age;
	final String distance;
	
	PointChargeCallback(VideoListFragment fragment, String peerId, String nickname, String sex, String age, String distance) 
	{
		this.fragment = fragment;
		this.peerId = peerId;
		this.nickname = nickname;
		this.sex = sex;
		this.age = age;
		this.distance = distance;
	}
	
	@Override
	public void onResult(Boolean result, String response)
	{
		// A failed request is dropped silently, with no toast and no dialog.
		if (!result) 
		{
			return;
		}
		try 
		{
			JSONObject obj = new JSONObject(response);
			// Any result other than "success" is ignored.
			if ("success".equals(obj.getString("result"))) 
			{
				// The send goes ahead when the balance covers the price, 50 of 50 too. A
				// non-numeric value makes Integer.valueOf throw NumberFormatException, which is
				// not caught here.
				if (Integer.valueOf(obj.getString("price_msg")) <= Integer.valueOf(IxvaNorApplication.getPoint())) 
				{
					fragment.openChatOrTalk(fragment.myId, peerId, nickname, sex, age, obj.getString("price_msg"), distance);
				} 
				else 
				{
					Intent intent = new Intent(fragment.context, DialogCharge.class);
					String msg = "포인트가 부족하여 쪽지를 보낼수 없습니다.\n 쪽지 전송시 " + obj.getString("price_msg") + "포인트가 요구되므로, 포인트를 충전후 이용해주세요. ";
					intent.putExtra("message", msg);
					// SINGLE_TOP keeps repeated taps from stacking several charge dialogs.
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					fragment.startActivity(intent);
				}
			}
		} 
		catch (JSONException e) 
		{
			Toast.makeText(fragment.context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}

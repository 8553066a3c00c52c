/*
 * Decides where a tap on a community entry leads once the server answers whether the two users
 * already share a chat. The callback keeps the peer details given at construction and reads the
 * reply's "result" field. On "success" it opens ChatContentsViewActivity for that peer. Any other
 * value opens DialogSendTalk with the peer's profile, point and distance. A malformed reply only
 * shows the parse error as a toast.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the "already chatting" check in the community video list.
 * If the target is already in a chat session, opens the existing chat room;
 * otherwise opens the "send talk" dialog.
 */
class ChatOrTalkCallback implements ResultCallback 
{
	/**
	 * Supplies the context, myId and startActivity used to open whichever screen follows.
	 */
	final VideoListFragment fragment;
	final String peerId;
	final String nickname;
	final String sex;
	final String age;
	final String point;
	final String distance;
	
	ChatOrTalkCallback(VideoListFragment fragment, String peerId, String nickname, String sex, String age, String point, String distance) 
	{
		this.fragment = fragment;
		this.peerId = peerId;
		this.nickname = nickname;
		this.sex = sex;
		this.age = age;
		this.point = point;
		this.distance = distance;
	}
	
	@Override
	public void onResult(Boolean result, String response)
	{
		// A failed request ends here with no message shown to the user.
		if (!result) 
		{
			return;
		}
		try 
		{
			JSONObject object = new JSONObject(response);
			if ("success".equals(object.getString("result"))) 
			{
				Toast.makeText(fragment.context, "이미 대화중인 사용자입니다.", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(fragment.context, ChatContentsViewActivity.class);
				intent.putExtra("myuserid", fragment.myId);
				intent.putExtra("mynickname", IxvaNorApplication.getNickname());
				intent.putExtra("mylocation", IxvaNorApplication.getLocation());
				intent.putExtra("peeruserid", peerId);
				intent.putExtra("peernickname", nickname);
				fragment.startActivity(intent);
			} 
			else 
			{
				Intent intent = new Intent(fragment.context, DialogSendTalk.class);
				intent.putExtra("myId", fragment.myId);
				intent.putExtra("targetId", peerId);
				intent.putExtra("targetNickName", nickname);
				intent.putExtra("targetSex", sex);
				intent.putExtra("targetAge", age);
				intent.putExtra("point", point);
				intent.putExtra("distance", distance);
				// SINGLE_TOP reuses the dialog if it is already on top instead of stacking a
				// second copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				fragment.startActivity(intent);
			}
		} 
		catch (JSONException e) 
		{
			Toast.makeText(fragment.context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Handles the reply to a block request, reaching the activity through BlockUserClickListener2. On
 * a "success" result it broadcasts a friend-list update to runtime-registered receivers and then
 * blocks the chat room between the local user and the peer.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BlockUserCallback implements ResultCallback
{
	final BlockUserClickListener2 clickListener;
	
	BlockUserCallback(BlockUserClickListener2 clickListener)
    {
    	this.clickListener = clickListener;
    }
	
	@Override
	public void onResult(Boolean success, String result)
	{
		if ( success )
		{
    		try
    		{
    			JSONObject oJson = new JSONObject(result);
        		// This branch has no else: a result other than "success" gives the user no
        		// feedback, and the room stays as it is.
        		if ( "success".equals(oJson.getString("result")) )
        		{
        			Intent intent = new Intent("talkntalkkr.ixvanor.update_friend_list");
        			intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        			clickListener.activity.sendBroadcast(intent);
        			clickListener.activity.blockChatRoom(clickListener.activity.myUserId, clickListener.activity.peerUserId);
        		}
    		}
    		catch (JSONException e)
    		{
    			Toast.makeText(clickListener.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
    		}
		}
		else
		{
			Toast.makeText(clickListener.activity.context, clickListener.activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}
	}
}

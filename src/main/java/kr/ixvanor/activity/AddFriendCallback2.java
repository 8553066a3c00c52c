/*
 * Handles the server reply to an add-friend request made from the chat screen and tells the user
 * the outcome with a toast. Only a "success" result also broadcasts a friend-list update, so that
 * receivers registered at runtime can refresh.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AddFriendCallback2 implements ResultCallback
{
	final ChatContentsViewActivity2 activity;
	
	AddFriendCallback2(ChatContentsViewActivity2 activity)
    {
    	this.activity = activity;
    }
	
	@Override
	public void onResult(Boolean success, String result)
	{
		// A false success flag means the request never completed, so the body is not parsed and
		// only the connection-failure text is shown.
		if ( success )
		{
    		try
    		{
    			JSONObject oJson = new JSONObject(result);
        		if ( "success".equals(oJson.getString("result")) )
        		{
        			Toast.makeText(activity.context,
        					activity.getResources().getString(R.string.add_friend_success),
        					Toast.LENGTH_LONG).show();
        			Intent intent = new Intent("talkntalkkr.ixvanor.update_friend_list");
        			// FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered in
        			// code, so manifest-declared receivers do not get the update.
        			intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        			activity.sendBroadcast(intent);
        		}
        		else if ( "already".equals(oJson.getString("result")) )
        		{
        			Toast.makeText(activity.context,
        					activity.getResources().getString(R.string.add_friend_alreaay),
        					Toast.LENGTH_SHORT).show();
        		}
        		else
        		{
        			// Any other result value, including an unexpected one, gets the generic
        			// failure message.
        			Toast.makeText(activity.context,
        					activity.getResources().getString(R.string.add_friend_fail),
        					Toast.LENGTH_SHORT).show();
        		}
    		}
    		catch (JSONException e)
    		{
    			// A malformed body or a missing "result" key throws JSONException, and its raw
    			// message is shown.
    			Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
    		}
		}
		else
		{
			Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}
	}
	
}

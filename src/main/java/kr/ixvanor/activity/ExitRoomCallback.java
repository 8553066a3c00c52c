/*
 * Finishes the chat activity once the server confirms the room exit with a "success" result. Any
 * other result leaves the room open without a message, parse errors show the exception text, and a
 * failed connection shows the connection-failure string.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ExitRoomCallback implements ResultCallback
{
	final ChatContentsViewActivity2 activity;
	
	ExitRoomCallback(ChatContentsViewActivity2 activity)
    {
    	this.activity = activity;
    }
	
	@Override
	public void onResult(Boolean success, String result)
	{
		if ( success )
		{
    		try
    		{
    			JSONObject oJson = new JSONObject(result);
        		if ( "success".equals(oJson.getString("result")) )
        		{
        			activity.finish();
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

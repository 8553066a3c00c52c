/*
 * Handles the reply to a point operation of a given kind and amount. On success it redraws the
 * chat list and, unless the reply's "msg" is "block", sends the peer a "point_working" socket
 * message. Any other result shows a failure alert.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PointWorkingCallback implements ResultCallback
{
	final ChatContentsViewActivity2 activity;
	/**
	 * kind and point are copied into the outgoing payload as they are, with no checks.
	 */
	final String kind;
	final String point;
	
	PointWorkingCallback(ChatContentsViewActivity2 activity, String kind, String point)
    {
    	this.activity = activity;
    	this.kind = kind;
    	this.point = point;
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
        			activity.drawChatList(activity.lastMessageId, false);
        			
        			if ( !"block".equals(oJson.getString("msg")) )
        			{
        				// The empty default stays in place only if encoding throws, so the payload
        				// would then carry an empty nickname.
        				String encodedNickname = "";
        				try
        				{
        					// The nickname is URL-encoded as UTF-8 before it goes into the JSON
        					// payload, so characters outside ASCII are sent as percent escapes.
        					encodedNickname = URLEncoder.encode(activity.myNickname.toString(), "UTF-8");
        				}
        				catch (UnsupportedEncodingException e1)
        				{
        					e1.printStackTrace();
        				}
        				
						try
						{
							// Example payload: kind "call", callnickname the encoded nickname,
							// calluserid the local id, point "10"; it is sent to peerUserId under
							// the type "point_working".
							JSONObject oJson2 = new JSONObject();
	        				oJson2.put("kind", kind);
	        				oJson2.put("callnickname", encodedNickname);
	        				oJson2.put("calluserid", activity.myUserId);
	        				oJson2.put("point", this.point);
	        				activity.sendSocketMessage(activity.peerUserId, "point_working", oJson2);
						}
						catch (JSONException e)
						{
							// A failure while building the payload is only printed, so nothing is
							// sent and the user sees no error.
							e.printStackTrace();
						}
        			}
        		}
        		else
        		{
    				AlertDialog.Builder ad = new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT);
    				ad.setTitle(activity.getResources().getString(R.string.fail))
    				  .setMessage(activity.getResources().getString(R.string.fail_msg))
    				  .setPositiveButton(activity.getResources().getString(R.string.ok), null)
    				  .show();    				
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

/*
 * Handles the reply after a chat message is sent. On success it clears the input, disables the
 * send button, redraws the list and, unless "msg" is "block", passes "insert_ind" to the peer
 * through sendChatMessage. "endfree" shows a short-points toast, and other results show a failure
 * alert.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.Logger;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SendMemoResultCallback implements ResultCallback
{
	final ChatContentsViewActivity2 activity;
	
	SendMemoResultCallback(ChatContentsViewActivity2 activity)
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
        			activity.inputEdit.setText("");
        			activity.writeButton.setEnabled(false);
        			// The redraw starts from lastMessageId without the initial-load flag, so the
        			// sent message is added to the list already shown.
        			activity.drawChatList(activity.lastMessageId, false);
        			
        			// With "block", the message is kept and shown locally, but the peer is not
        			// notified.
        			if ( !"block".equals(oJson.getString("msg")) )
        			{
        				String insertInd = oJson.getString("insert_ind");
        				// insert_ind is logged before it is sent, to trace which stored row the
        				// peer notification points to.
        				Logger.log("noti_confirm", "insert_ind : " + insertInd);
        				activity.sendChatMessage(
        						activity.peerUserId,
        						activity.myNickname, 
        						activity.myUserId, 
        						insertInd);
        			}
        		}
        		else if ( "endfree".equals(oJson.getString("result")) )
				{
					// On "endfree" the input text and the send button are left as they were, so
					// the user can send the same text again after getting points.
					Toast.makeText(activity.context, "포인트가 부족합니다.", Toast.LENGTH_SHORT).show();
				}
        		else
        		{
    				AlertDialog.Builder ad = new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT);
    				ad.setTitle(activity.getResources().getString(R.string.fail))
    				  .setMessage(activity.getResources().getString(R.string.send_memo_fail))
    				  .setPositiveButton(activity.getResources().getString(R.string.ok), null)
    				  .show();    				
        		}
    		}
    		catch (JSONException e)
    		{
    			// A missing "insert_ind" throws only after the input is cleared and the list
    			// redrawn, so this toast comes after those changes.
    			Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
    		}
		}
		else
		{
			Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}
	}
}

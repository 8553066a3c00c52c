/*
 * Handles the reply after a memo is sent. On success it clears the input, disables the send button
 * and redraws the list, then forwards the server's "insert_ind" to the peer through
 * sendChatMessage unless the reply's "msg" is "block". Any other result shows a failure alert.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MemoSendCallback implements ResultCallback
{
	final ChatContentsViewActivity2 activity;
	
	MemoSendCallback(ChatContentsViewActivity2 activity)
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
        			// Redraws from lastMessageId without the initial-load flag, so the sent memo
        			// appears in the list.
        			activity.drawChatList(activity.lastMessageId, false);
        			
        			// With "block", the memo is still shown locally after the redraw, but the peer
        			// gets no notification.
        			if ( !"block".equals(oJson.getString("msg")) )
        			{
        				// If "insert_ind" is absent, getString throws and the catch shows a toast
        				// after the input has already been cleared.
        				String insertInd = oJson.getString("insert_ind");
        				activity.sendChatMessage(
        						activity.peerUserId,
        						activity.myNickname, 
        						activity.myUserId, 
        						insertInd);
        			}
        		}
        		else
        		{
    				// Every result other than "success" reaches this alert, "endfree" included,
    				// because this callback has no separate branch for it.
    				AlertDialog.Builder ad = new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT);
    				ad.setTitle(activity.getResources().getString(R.string.fail))
    				  .setMessage(activity.getResources().getString(R.string.send_memo_fail))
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

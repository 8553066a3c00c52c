/*
 * Answers a click on any of the dialog's buttons by asking the server to block the activity's peer
 * on behalf of the activity's own user.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

class BlockUserClickListener2 implements android.content.DialogInterface.OnClickListener
{
	final ChatContentsViewActivity2 activity;
	
	BlockUserClickListener2(ChatContentsViewActivity2 activity)
    {
    	this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		ApiClient client = new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding));
		// The listener is handed to BlockUserCallback, which deals with the server's reply.
		client.blockFriend(activity.myUserId, activity.peerUserId, new BlockUserCallback(BlockUserClickListener2.this));
	}
}

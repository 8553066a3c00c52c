/*
 * Opens DialogAlert with a notice that the peer deleted the chat room and the chat has ended when
 * its Handler gets any message. The message contents are not read.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class RoomDeletedHandler2 extends Handler
{
	final ChatContentsViewActivity2 activity;
	
	RoomDeletedHandler2(ChatContentsViewActivity2 activity)
    {
    	this.activity = activity;
    }
	
	@Override
	public void handleMessage(Message msg)
	{
		Intent intent = new Intent(activity.context, kr.ixvanor.activity.DialogAlert.class);
		intent.putExtra("text", "상대방이 해당 채팅방을 삭제하여, 채팅이 종료되었습니다.");
		activity.startActivity(intent);
	}
}

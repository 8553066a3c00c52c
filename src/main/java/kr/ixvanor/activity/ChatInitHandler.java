/*
 * Sets up the chat screen when its Handler gets any message. It loads the peer info, distance and
 * points, draws the history with the initial-load flag set, and then refreshes the point balance.
 */
package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ChatInitHandler extends Handler
{
	final ChatContentsViewActivity2 activity;
	
	ChatInitHandler(ChatContentsViewActivity2 activity)
    {
    	this.activity = activity;
    }
	
	@Override
	public void handleMessage(Message msg)
	{
		activity.setPeerInfo();
		activity.loadDistance();
		activity.updatePointInfo();
		Log.e("채팅방 로딩 테스트","onCreate안에서 drawChatList 호출");
		// 대화 내역 보여주기
		activity.drawChatList(activity.lastMessageId, true);

		// 대화내역 새로고침
		activity.refreshMyPoint(false);
	}
}

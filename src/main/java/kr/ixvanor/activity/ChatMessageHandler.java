package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

/**
 * Handles UI messages posted by VideoMessageCallback in ChatContentsViewActivity.
 * Splits the underscore-joined payload and passes its parts to
 * ApiClient.receiveCall, flipping the "send"/"receive" direction.
 */
class ChatMessageHandler extends Handler 
{
	final ChatContentsViewActivity activity;
	
	ChatMessageHandler(ChatContentsViewActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		// The payload indexes used are 0 for result, 1 for the peer id, 2 for the call kind and 3
		// for "video". The comparison with "send" flips the kind.
		new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding)).receiveCall(msg.obj.toString().split("_")[1], activity.myNickname, activity.myUserId, msg.obj.toString().split("_")[0], "send".equals(msg.obj.toString().split("_")[2]) ? "receive" : "send", msg.obj.toString().split("_")[3], new VideoChatResultCallback(this));
	}
}

/*
 * Loads older messages when the chat list reaches its top, asking for the history before
 * firstMessageId.
 */
package kr.ixvanor.activity;

import android.widget.AbsListView;

import kr.ixvanor.commonlib.Logger;

class ChatScrollListener implements android.widget.AbsListView.OnScrollListener
{
	final ChatContentsViewActivity2 activity;

	ChatScrollListener(ChatContentsViewActivity2 activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		Logger.log("onScroll",
				"firstVisibleItem : " + firstVisibleItem + "   visibleItemCount  : " + visibleItemCount + "");

		// 맨위
		if (totalItemCount > 0 && firstVisibleItem == 0)
		{
			if (activity.canLoadOlder)
			{
				Logger.log("onScroll", "최상위");
				activity.drawBeforeChatList(activity.firstMessageId);

				// Clearing canLoadOlder stops repeated onScroll calls at the top from asking for
				// the same page again. The flag has to be true again before the next page loads.
				activity.canLoadOlder = false;
			}
		}
	}
}

/*
 * Maps the chat menu index to an action: 0 album, 1 camera, 2 audio chat, 3 video chat, 4 gift
 * screen. The dialog is dismissed first, so any other index only closes it.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

class ChatMenuClickListener implements android.content.DialogInterface.OnClickListener
{
	final ChatContentsViewActivity2 activity;
	
	ChatMenuClickListener(ChatContentsViewActivity2 activity)
    {
    	this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		if ( which == 0 )
		{
			activity.pickFromAlbum();
		}
		else if ( which == 1 )
		{
			activity.takePhoto();
		}
		else if ( which == 2 ) //음성통화요청
		{
			activity.requestAudioChat();
		}
		else if ( which == 3 ) //영상통화요청
		{
			activity.requestVideoChat();
		}
		else if ( which == 4 ) //선물보내기
		{
			activity.openGiftScreen();
		}
	}
}

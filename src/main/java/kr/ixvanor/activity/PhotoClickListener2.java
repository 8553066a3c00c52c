/*
 * Opens PhotoViewPagerActivity for a tapped chat photo or peer profile image. It finds the row
 * through the Integer position stored in the view's tag and passes URLs plus a start index as
 * extras.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

import java.util.ArrayList;

import kr.ixvanor.list.ChatMessage;

class PhotoClickListener2 implements android.view.View.OnClickListener
{
	final ChatContentsViewActivity2 activity;
	
	PhotoClickListener2(ChatContentsViewActivity2 activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent pager = null;
	    ArrayList<String> arUrl = null;
	    ChatMessage data = null;
	    int selectPosition = 0;
	    int index = 0;
	    // The tag must be an Integer row position, or the cast fails.
	    int position = (Integer)v.getTag();
	    ChatMessage data2;
		
	    data = (ChatMessage)activity.memoAdapter.getItem(position);
		
		switch ( v.getId() )
	    {
	    	// 채팅 이미지들중에 선택한 이미지부터 보여준다.
	    	case R.id.peer_chat_photo:
	    	case R.id.my_chat_photo:
	    		pager = new Intent(activity.context, PhotoViewPagerActivity.class);
	    		arUrl = new ArrayList<String>();
	    		
	    		// Collects the URL of each "photo" message in adapter order and counts the tapped
	    		// photo's index among photos only. Example: with items text, photo A, text, photo
	    		// B and B tapped, the list is [A, B] and select_position is 1.
	    		for ( int i=0; i<activity.memoAdapter.getCount(); i++ )
	    		{
	    			data2 = (ChatMessage)activity.memoAdapter.getItem(i);
	    			if ( "photo".equals(data2.getKind()) )
	    			{
	    				arUrl.add(data2.getPhotoUrl());
	    				if ( data2.getId() == data.getId() )
	    				{
	    					selectPosition = index;
	    				}
	    				
	    				index++;
	    			}
	    		}
	    		
	    		pager.putExtra("photo_url", arUrl);
	    		pager.putExtra("select_position", selectPosition);
	    		activity.startActivity(pager);
	    		break;
	    	case R.id.peer_profile_image:
	    		// An empty profile URL opens nothing. Views with any other id also do nothing
	    		// after the item lookup.
	    		if ( !"".equals(data.getProfileImageUrl()) )
	    		{
	    			pager = new Intent(activity.context, PhotoViewPagerActivity.class);
	    			arUrl = new ArrayList<String>();
	    			arUrl.add(data.getProfileImageUrl());
	    			pager.putExtra("photo_url", arUrl);
	    			pager.putExtra("select_position", 0);
	    			activity.startActivity(pager);	 
	    		}
	    		
	    		break;
	    }
	}
}

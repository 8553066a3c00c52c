/*
 * Routes taps inside a row of the tab-two list to the screen that matches the tapped view. The row
 * position stored in the view's tag picks the VideoItem from listAdapter. The chat button opens
 * the fragment's item options, and the video button opens the peer's DialogVideoProfile. The image
 * opens PhotoViewPagerActivity showing a single photo.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

import java.util.ArrayList;

import kr.ixvanor.list.VideoItem;

/**
 * Handles clicks on the chat, video and image buttons of a tab-two list row.
 * The view's tag holds the row position.
 */
class ListItemClickListener implements View.OnClickListener 
{
	final VideoListFragment fragment;
	
	ListItemClickListener(VideoListFragment fragment) 
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) 
	{
		// The tag must hold an Integer; any other type makes this cast throw ClassCastException.
		int position = (Integer) v.getTag();
		VideoItem item = (VideoItem) fragment.listAdapter.getItem(position);
		switch (v.getId()) 
		{
			case R.id.btn_chat:
				fragment.showItemOptions(item.getPostId(), item.getPeerId(), item.getNickname(), item.getSex(), item.getAge(), item.getImageUrl(), item.getDistance());
				break;
			case R.id.btn_video:
			{
				Intent intent = new Intent(fragment.getActivity(), DialogVideoProfile.class);
				intent.putExtra("peer_id", item.getPeerId());
				intent.putExtra("profile_img_url", item.getProfileImageUrl());
				intent.putExtra("nickname", item.getNickname());
				intent.putExtra("sex", item.getSex());
				intent.putExtra("age", item.getAge());
				intent.putExtra("ulike", item.getUlike());
				// itemIndex -1 marks a list row, while VideoItemClickListener passes the grid cell
				// index here instead.
				intent.putExtra("itemIndex", -1);
				intent.putExtra("itemPosition", position);
				intent.putExtra("ischeckok", false);
				fragment.startActivity(intent);
				break;
			}
			case R.id.community_image:
				// The post image takes priority over the profile image; if both are empty strings,
				// no viewer opens.
				if (!"".equals(item.getImageUrl())) 
				{
					Intent photoIntent = new Intent(fragment.context, PhotoViewPagerActivity.class);
					ArrayList<String> paths = new ArrayList<String>();
					paths.add(item.getImageUrl());
					photoIntent.putExtra("photo_url", paths);
					photoIntent.putExtra("select_position", 0);
					fragment.startActivity(photoIntent);
				} 
				else if (!"".equals(item.getProfileImageUrl())) 
				{
					Intent photoIntent = new Intent(fragment.context, PhotoViewPagerActivity.class);
					ArrayList<String> paths = new ArrayList<String>();
					paths.add(item.getProfileImageUrl());
					photoIntent.putExtra("photo_url", paths);
					photoIntent.putExtra("select_position", 0);
					fragment.startActivity(photoIntent);
				}
				break;
			default:
				break;
		}
	}
}

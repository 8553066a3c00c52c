/*
 * Opens the profile dialog for the person in a tapped slot of the tab-one grid. The view tag names
 * the gridAdapter item and a slot inside it. The photo and the strip under it, in any of the three
 * slots, lead to the same DialogVideoProfile. That dialog is filled from the item's parallel
 * arrays at that slot.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

import kr.ixvanor.list.VideoGridItem;

/**
 * Handles clicks on individual video-profile cells in the video grid (tab one).
 * Tag format: [cellIndex]_[positionInCell] e.g. "0_2".
 * Covers the three video cells (iv + ll per cell = 6 IDs).
 */
class VideoItemClickListener implements View.OnClickListener 
{
	final VideoListFragment fragment;
	
	VideoItemClickListener(VideoListFragment fragment) 
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) 
	{
		String[] parts = v.getTag().toString().split("_");
		// Tag "3_1" selects adapter item 3 and index 1 of its arrays; a non-numeric part throws
		// NumberFormatException.
		int cellIndex = Integer.valueOf(parts[0]);
		int positionInCell = Integer.valueOf(parts[1]);
		VideoGridItem item = (VideoGridItem) fragment.gridAdapter.getItem(cellIndex);
		switch (v.getId()) 
		{
			case R.id.iv_Item_Profile_1:
			case R.id.ll_Item_Under_1:
				// fall through
			case R.id.iv_Item_Profile_2:
			case R.id.ll_Item_Under_2:
				// fall through
			case R.id.iv_Item_Profile_3:
			case R.id.ll_Item_Under_3:
			{
				Intent intent = new Intent(fragment.getActivity(), DialogVideoProfile.class);
				// Every array is read at positionInCell, so each must have an entry there or
				// ArrayIndexOutOfBoundsException is thrown.
				intent.putExtra("peer_id", item.getPeerIds()[positionInCell]);
				intent.putExtra("profile_img_url", item.getProfileImageUrls()[positionInCell]);
				intent.putExtra("nickname", item.getNicknames()[positionInCell]);
				intent.putExtra("sex", item.getSexes()[positionInCell]);
				intent.putExtra("age", item.getAges()[positionInCell]);
				intent.putExtra("ulike", item.getUlikes()[positionInCell]);
				// The grid cell index is sent here, where the list path sends -1.
				intent.putExtra("itemIndex", cellIndex);
				intent.putExtra("itemPosition", positionInCell);
				intent.putExtra("ischeckok", false);
				fragment.startActivity(intent);
				break;
			}
			default:
				break;
		}
	}
}

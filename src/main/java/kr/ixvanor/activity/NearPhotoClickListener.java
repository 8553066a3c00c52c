/*
 * Handles clicks in the image-grid form of the near list, where each row holds up to three people
 * side by side. The view tag encodes "row_slot": row picks the PhotoBoardItem from imageAdapter,
 * and slot indexes that item's parallel arrays. The send buttons pass that slot's details to
 * chooseItem, and the profile images open the photo viewer.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

import java.util.ArrayList;

import kr.ixvanor.list.PhotoBoardItem;

class NearPhotoClickListener implements View.OnClickListener {
    final NearListFragment activity;

    NearPhotoClickListener(NearListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Example: tag "4_2" gives row 4 and slot 2, the third person in that row. A tag without
        // "_" makes tagArr[1] throw ArrayIndexOutOfBoundsException.
        final String[] tagArr = v.getTag().toString().split("_");
        final int row = Integer.valueOf(tagArr[0]);
        final int slot = Integer.valueOf(tagArr[1]);
        final PhotoBoardItem item = (PhotoBoardItem) activity.imageAdapter.getItem(row);
        switch (v.getId()) {
            case R.id.iv_Item_Send_1:
            case R.id.iv_Item_Send_2:
            case R.id.iv_Item_Send_3:
                // Every array is read at the same slot, so the item's arrays must line up entry by
                // entry for the chosen person's details to match.
                activity.chooseItem(
                        item.getInds()[slot],
                        item.getUserIds()[slot],
                        item.getNicknames()[slot],
                        item.getSexes()[slot],
                        item.getAges()[slot],
                        item.getPhotoUrls()[slot],
                        item.getDistances()[slot]);
                break;
            case R.id.iv_Item_Profile_1:
            case R.id.iv_Item_Profile_2:
            case R.id.iv_Item_Profile_3:
                // An empty URL for that slot means there is no photo, so the tap does nothing.
                if (!"".equals(item.getPhotoUrls()[slot])) {
                    Intent intent = new Intent(activity.context, PhotoViewPagerActivity.class);
                    ArrayList<String> arr = new ArrayList<>();
                    arr.add(item.getPhotoUrls()[slot]);
                    intent.putExtra("photo_url", arr);
                    intent.putExtra("select_position", 0);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}

/*
 * Dispatches clicks inside a row of the near list by view id. The row position comes from the
 * clicked view's tag and selects a NearBoardItem from listAdapter. The photo opens full-screen;
 * the chat button passes the item's details to chooseItem.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

import java.util.ArrayList;

import kr.ixvanor.list.NearBoardItem;

class NearItemClickListener implements View.OnClickListener {
    final NearListFragment activity;

    NearItemClickListener(NearListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer row position, otherwise this cast throws.
        final int position = (Integer) v.getTag();
        final NearBoardItem item = (NearBoardItem) activity.listAdapter.getItem(position);
        switch (v.getId()) {
            case R.id.community_image:
                // An empty photo URL means there is nothing to show, so the tap does nothing.
                if (!"".equals(item.getPhotoUrl())) {
                    Intent intent = new Intent(activity.context, PhotoViewPagerActivity.class);
                    ArrayList<String> arr = new ArrayList<>();
                    arr.add(item.getPhotoUrl());
                    // The viewer takes a list of URLs, so the single photo is wrapped in a
                    // one-element list and shown at index 0.
                    intent.putExtra("photo_url", arr);
                    intent.putExtra("select_position", 0);
                    activity.startActivity(intent);
                }
                break;
            // Clicks on any other view id fall through the switch and are ignored.
            case R.id.btn_chat:
                activity.chooseItem(
                        item.getBoardId(),
                        item.getUserId(),
                        item.getNickname(),
                        item.getSex(),
                        item.getAge(),
                        item.getPhotoUrl(),
                        item.getDistance());
                break;
        }
    }
}

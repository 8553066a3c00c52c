/*
 * Handles taps inside a list-mode row, looking up the post by the row position stored in the
 * tapped view's tag. The chat button goes to handleItemAction, which deletes your own post or
 * starts the chat flow for someone else's. The image opens the photo viewer.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

import java.util.ArrayList;

import kr.ixvanor.list.BoardItem;

class ItemClickListener implements View.OnClickListener {
    final CommunityFragment fragment;

    ItemClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer row position, or this cast throws.
        int pos = (Integer) v.getTag();
        // Always reads from textAdapter, so this listener is only meaningful while list mode is
        // attached.
        BoardItem item = (BoardItem) fragment.textAdapter.getItem(pos);
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_chat:
                fragment.handleItemAction(item.getBoardId(), item.getUserId(), item.getNickname(), item.getSex(), item.getAge(), item.getPhotoUrl(), item.getDistance());
                break;
            case R.id.community_image:
                // Prefers the post's photo and falls back to the author's profile photo. If both
                // are empty, the tap does nothing.
                if (!"".equals(item.getPhotoUrl())) {
                    intent = new Intent(fragment.context, PhotoViewPagerActivity.class);
                    ArrayList<String> url = new ArrayList<String>();
                    url.add(item.getPhotoUrl());
                    // The viewer takes a list of URLs plus a start index. A single URL at position
                    // 0 opens that photo.
                    intent.putExtra("photo_url", url);
                    intent.putExtra("select_position", 0);
                    fragment.startActivity(intent);
                } else if (!"".equals(item.getProfilePhotoUrl())) {
                    intent = new Intent(fragment.context, PhotoViewPagerActivity.class);
                    ArrayList<String> url = new ArrayList<String>();
                    url.add(item.getProfilePhotoUrl());
                    intent.putExtra("photo_url", url);
                    intent.putExtra("select_position", 0);
                    fragment.startActivity(intent);
                }
                break;
        }
    }
}

/*
 * Opens a room's peer profile picture in PhotoViewPagerActivity when the profile image in a room
 * row is tapped.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

import java.util.ArrayList;

import kr.ixvanor.list.ChatRoom;

class ProfileImageClickListener implements View.OnClickListener {
    final ChatRoomListFragment fragment;

    ProfileImageClickListener(
            ChatRoomListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // The adapter must tag the view with its row position as an Integer, or this cast throws.
        int position = (int)v.getTag();
        ChatRoom room = (ChatRoom) fragment.roomAdapter.getItem(position);
        switch(v.getId()) {
            case R.id.profile_image:
                // A room with an empty image URL opens nothing, and views with any other id pass
                // through the switch without action.
                if(!"".equals(room.getPeerProfileImgUrl())) {
                    Intent intent = new Intent(fragment.context, PhotoViewPagerActivity.class);
                    ArrayList<String> photo_url = new ArrayList<>();
                    photo_url.add(room.getPeerProfileImgUrl());
                    intent.putExtra("photo_url", photo_url);
                    intent.putExtra("select_position", 0);
                    fragment.startActivity(intent);
                }
                break;
        }
    }
}

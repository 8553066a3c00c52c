/*
 * Opens PhotoViewPagerActivity from a chat row. The clicked view's tag gives the row position that
 * selects the ChatMessage, and the view id decides what is shown. The peer's profile picture is
 * shown alone. A chat photo gathers every photo message in the adapter into one list, with the
 * tapped photo preselected.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

import java.util.ArrayList;

import kr.ixvanor.list.ChatMessage;

/**
 * 프로필 사진이나 채팅 사진을 누르면 사진 뷰어를 연다.
 */
class PhotoClickListener implements View.OnClickListener {
    final ChatContentsViewActivity activity;

    PhotoClickListener(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unboxing requires the tag to be a non-null Integer.
        int position = (Integer) v.getTag();
        ChatMessage message = (ChatMessage) activity.chatAdapter.getItem(position);
        switch (v.getId()) {
            case R.id.peer_profile_image:
                // An empty profile URL opens no viewer.
                if (!"".equals(message.getProfileImageUrl())) {
                    Intent intent = new Intent(activity.context, PhotoViewPagerActivity.class);
                    ArrayList<String> arPhotoUrl = new ArrayList<String>();
                    arPhotoUrl.add(message.getProfileImageUrl());
                    intent.putExtra("photo_url", arPhotoUrl);
                    intent.putExtra("select_position", 0);
                    activity.startActivity(intent);
                }
                break;
            case R.id.peer_chat_photo:
            case R.id.my_chat_photo:
                // 채팅의 모든 사진을 모으고 누른 사진의 위치를 선택한다
                Intent intent = new Intent(activity.context, PhotoViewPagerActivity.class);
                ArrayList<String> arPhotoUrl = new ArrayList<String>();
                // Stays 0 if no photo message matches the tapped message's id.
                int selectPosition = 0;
                int photoIndex = 0;
                for (int i = 0; i < activity.chatAdapter.getCount(); i++) {
                    ChatMessage currentMessage = (ChatMessage) activity.chatAdapter.getItem(i);
                    if ("photo".equals(currentMessage.getKind())) {
                        arPhotoUrl.add(currentMessage.getPhotoUrl());
                        // Example: photos at adapter rows 2, 5 and 9 with row 5 tapped give a list
                        // of three URLs and selectPosition 1.
                        if (currentMessage.getId() == message.getId()) {
                            selectPosition = photoIndex;
                        }
                        photoIndex++;
                    }
                }
                intent.putExtra("photo_url", arPhotoUrl);
                intent.putExtra("select_position", selectPosition);
                activity.startActivity(intent);
                break;
        }
    }
};

/*
 * Opens PhotoViewPagerActivity from a chat message view, using the clicked view's tag as the
 * message position. A peer profile picture opens on its own. A chat photo opens a pager over every
 * "photo" message in adapter order, starting at the tapped one.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

import java.util.ArrayList;

import kr.ixvanor.list.ChatMessage;

class ChatViewImageClickListener implements View.OnClickListener {
    final ChatViewActivity activity;

    ChatViewImageClickListener(ChatViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The adapter must tag each clickable view with its row position as an Integer, or this
        // cast throws.
        int position = (int)v.getTag();
        ChatMessage message = (ChatMessage)activity.chatAdapter.getItem(position);
        switch(v.getId()) {
            case R.id.peer_profile_image:
                // An empty profile URL opens nothing.
                if(!"".equals(message.getPeerProfileImgUrl())) {
                    Intent intent = new Intent(activity.context, PhotoViewPagerActivity.class);
                    ArrayList<String> photo_url = new ArrayList<>();
                    photo_url.add(message.getPeerProfileImgUrl());
                    intent.putExtra("photo_url", photo_url);
                    intent.putExtra("select_position", 0);
                    activity.startActivity(intent);
                }
                break;

            case R.id.my_chat_photo:
            case R.id.peer_chat_photo: {
                Intent intent = new Intent(activity.context, PhotoViewPagerActivity.class);
                ArrayList<String> photo_url = new ArrayList<>();
                int index =0, select_index = 0;
                // Each photo message's content is used as its URL. index counts only photo
                // messages, so it is a position in photo_url, not in the adapter.
                for (int i=0 ; i<activity.chatAdapter.getCount(); i++) {
                    ChatMessage item = (ChatMessage)activity.chatAdapter.getItem(i);
                    if ("photo".equals(item.getKind())) {
                        photo_url.add(item.getContent());

                        // Example: photos at adapter positions 2, 5 and 9, with 5 tapped, give
                        // three URLs and select_index 1. If no id matches, the pager starts at 0.
                        if (item.getId() == message.getId()) select_index = index;

                        index++;
                    }
                }

                intent.putExtra("photo_url", photo_url);
                intent.putExtra("select_position", select_index);
                activity.startActivity(intent);
            }
            break;
        }
    }
}

/*
 * Applies a room-list reply to the fragment. It stops the pull-to-refresh spinner, and on a
 * "success" result replaces the adapter's rooms with the roomList string and redraws the list.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RoomListLoadCallback implements ResultCallback {
    final ChatRoomListFragment fragment;

    RoomListLoadCallback(ChatRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Boolean success, String body) {
        // Stopped first, for failed requests too, so a failed pull does not leave the spinner
        // running.
        fragment.refreshLayout.setRefreshing(false);
        if(success) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                // Clearing happens once the body parses, even when result is not "success", which
                // leaves an empty list; a body that fails to parse keeps the old rooms.
                fragment.roomAdapter.clearRooms();
                if("success".equals(jsonObject.getString("result"))) {
                    fragment.roomAdapter.loadRooms(jsonObject.getString("roomList"));
                    fragment.roomAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                Toast.makeText(fragment.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Turns a JSON array of chat rooms into ChatRoom objects and renders each as a list row. A row
 * shows the peer nickname, last content, sex and age, elapsed time, distance, profile image and an
 * unread badge. loadRooms replaces the whole list in JSON order without notifying the view, while
 * clearRooms and markRead change the list and notify. Rooms of kind "admin" hide the sex, age and
 * distance parts and take their badge from a separate unread field.
 */
package kr.ixvanor.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talkntalk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;

    private Activity activity;
    private List rooms = new ArrayList();
    private View.OnClickListener clickListener;
    public ImageLoader imageLoader; 

    public ChatRoomListAdapter(Activity a, String jsonStr, View.OnClickListener c) {
        this.activity = a;
        this.clickListener = c;

        // An empty string skips parsing; a null jsonStr throws NullPointerException here.
        if (!jsonStr.equals("")) {
            loadRooms(jsonStr);
        }

        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity, true);
    }

    public void clearRooms() {
        rooms.removeAll(rooms);
        notifyDataSetChanged();
    }

    /**
     * Setting the count to "0" makes getView hide this room's badge; rooms.set stores the same
     * object back at its index.
     */
    public void markRead(int position) {
        ChatRoom room = (ChatRoom) rooms.get(position);
        room.setReadCount("0");
        rooms.set(position, room);
        notifyDataSetChanged();
    }

    /**
     * Clears first, then appends rooms in JSON order. A missing key throws JSONException, which is
     * swallowed, leaving only the rooms parsed before it. The view is not notified here.
     */
    public void loadRooms(String jsonStr) {
        rooms.removeAll(rooms);
        JSONArray a;
        try {
            a = new JSONArray(jsonStr);
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);

                ChatRoom r = new ChatRoom(o.getString("id"), 
                        o.getString("peer_id"), 
                        o.getString("kind"), 
                        o.getString("peer_nickname"), 
                        o.getString("peer_sex"),
                        o.getString("peer_age"),
                        o.getString("peer_location"),
                        o.getString("peer_profile_img_url"),
                        o.getString("content"), 
                        o.getString("wtime"),
                        o.getString("read_count"),
                        o.getString("distance"), 
                        o.getString("before"), 
                        o.getString("ulike"), 
                        o.getString("admin_noread"));
                rooms.add(r);
            }
        } catch (JSONException e) {

        }
    }

    public int getCount() {
        return this.rooms.size();
    }

    public Object getItem(int position) {
        return rooms.get(position);
    }

    /**
     * The id is just the position, so it does not follow a room across reloads.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Distance is read as kilometres. Null, above 500 or below 0 shows 확인불가, and above 300 shows
     * 300km 이상. From 0 to 0.9 it shows rounded metres (0.45 gives 450m), otherwise rounded km
     * (12.6 gives 13km, 0.95 gives 1km). A non-numeric value makes Float.valueOf throw
     * NumberFormatException.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.chat_room_list_item, null);

        TextView tv_NickName = (TextView) vi.findViewById(R.id.text_nickname);
        TextView tv_Message = (TextView) vi.findViewById(R.id.memo_content);
        ImageView iv_ProfileImage = (ImageView) vi.findViewById(R.id.profile_image);
        TextView tv_ReadCn = (TextView) vi.findViewById(R.id.read_count);
        TextView tv_UserSexAge = (TextView) vi.findViewById(R.id.text_usersexage);
        TextView tv_BeforeTime = (TextView) vi.findViewById(R.id.text_before_time);
        TextView tv_Distance = (TextView) vi.findViewById(R.id.user_distance);
        
        // The position tag lets clickListener find the tapped room.
        iv_ProfileImage.setTag(position);
        iv_ProfileImage.setOnClickListener(clickListener);

        ChatRoom r = (ChatRoom) rooms.get(position);
        // 이름
        tv_NickName.setText(r.getPeerNickname());
        // 메시지
        tv_Message.setText(r.getContent());
        // 성별 나이
        if ("f".equals(r.getPeerSex())) {
            // Sex "f" gives the red tone and 여성; any other value gives the blue tone and 남성.
            tv_NickName.setTextColor(Color.parseColor("#F66363"));
            tv_UserSexAge.setTextColor(Color.parseColor("#F66363"));
            tv_UserSexAge.setText("(여성," + r.getPeerAge() + "세)");
        } else {
            tv_NickName.setTextColor(Color.parseColor("#004e92"));
            tv_UserSexAge.setTextColor(Color.parseColor("#004e92"));
            tv_UserSexAge.setText("(남성," + r.getPeerAge() + "세)");
        }
        // 대화시간 
        tv_BeforeTime.setText(r.getBefore());

        // 거리
        if (r.getDistance() == null || Float.valueOf(r.getDistance()).floatValue() > 500
                || Float.valueOf(r.getDistance()).floatValue() < 0) {
            // 예외
            tv_Distance.setText("확인불가");
        } else if (Float.valueOf(r.getDistance()).floatValue() > 300) {
            // 300 이상
            tv_Distance.setText("300km 이상");
        } else if (Float.valueOf(r.getDistance()).floatValue() >= 0 && Float.valueOf(r.getDistance()).floatValue() <= 0.9) {
            // km 표시에 미만 m 단위로 변경.
            tv_Distance.setText(Math.round(1000 * Float.valueOf(r.getDistance()).floatValue()) + "m"); // 반올림.
        } else {
            // m이상 km 단위 변경.
            tv_Distance.setText(Math.round(Float.valueOf(r.getDistance()).floatValue()) + "km"); // 반올림.
        }

        // 이미지 처리
        if (!"".equals(r.getPeerProfileImgUrl())) {
            // An empty URL passes a fixed key chosen by peer sex to the loader instead of a URL.
            imageLoader.setImage(r.getPeerProfileImgUrl(), iv_ProfileImage);
        } else {
            // Default image
            if ("f".equals(r.getPeerSex())) {
                imageLoader.setImage("noProfileImageFemale", iv_ProfileImage);
            } else {
                imageLoader.setImage("noProfileImageMale", iv_ProfileImage);
            }
        }
        
        // 여기부터는 어드민.
        if (r.getKind().equals("admin")) {
            // admin은 이미지 안보여줌
            vi.findViewById(R.id.iv_Distance).setVisibility(View.GONE);
            // Admin rows override the nickname colour and hide the distance icon, sex/age and
            // distance. The else branch makes those visible again, because rows are recycled.
            tv_NickName.setTextColor(Color.parseColor("#00a584"));
            tv_UserSexAge.setVisibility(View.GONE);
            tv_Distance.setVisibility(View.GONE);
        } else {
            vi.findViewById(R.id.iv_Distance).setVisibility(View.VISIBLE);
            tv_UserSexAge.setVisibility(View.VISIBLE);
            tv_Distance.setVisibility(View.VISIBLE);

            if ("f".equals(r.getPeerSex())) {
                tv_NickName.setTextColor(Color.parseColor("#F66363"));
            } else {
                tv_NickName.setTextColor(Color.parseColor("#004e92"));

            }
        }
        
        // 읽지 않은 메시지 카운트
        if (r.getKind().equals("admin")) {
            // admin
            if (!"0".equals(r.getAdminNoread())) {
                // Admin rooms show admin_noread in the badge instead of read_count.
                tv_ReadCn.setVisibility(View.VISIBLE);
                tv_ReadCn.setText(r.getAdminNoread());
            } else {
                // 読まれない数のアイコンを非表示に。
                tv_ReadCn.setVisibility(View.INVISIBLE);
            }
        } else {
            // "0" makes the badge INVISIBLE, which keeps its space in the row.
            if (!"0".equals(r.getReadCount())) {
                tv_ReadCn.setVisibility(View.VISIBLE);
                tv_ReadCn.setText(r.getReadCount());
            } else {
                // 読まれない数のアイコンを非表示に。
                tv_ReadCn.setVisibility(View.INVISIBLE);
            }
        }
        
        return vi;
    }
}

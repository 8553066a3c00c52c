/*
 * Packs a JSON array of community posts three to a row, so each adapter entry is an ImageGroupItem
 * holding parallel per-slot arrays, and binds each row to the three-slot communitylist_item2
 * layout. Loading, clearing and the shared click listener work as in a one-post-per-row list,
 * except that getCount returns the number of rows, not posts. getView fills each occupied slot
 * with name, sex coloring, age, distance, time label and an image, and hides empty slots. Every
 * clickable view is tagged "row_slot" so the listener can find the post.
 */
package kr.ixvanor.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talkntalk.R;

import java.util.ArrayList;
import java.util.List;

import kr.ixvanor.IxvaNorApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityRowAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater = null;
    private OnClickListener clickListener;

    public int selectedIndex = 0;

    /**
     * Each entry is one ImageGroupItem covering up to three consecutive JSON posts.
     */
    private List items = new ArrayList();

    public ImageLoader imageLoader;

    public CommunityRowAdapter(Activity activity, String jsonArray, OnClickListener listener) {
        this.activity = activity;
        this.clickListener = listener;

        // An empty string skips parsing and starts with no rows; the inflater and image loader are
        // set up either way.
        if(!jsonArray.equals("")) {
            loadItems(jsonArray, "");
        }

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = new ImageLoader(this.activity, true);
    }

    public void clear() {
        // Removing the list from itself empties it, and the notify call redraws the list with no
        // rows.
        items.removeAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends rows without clearing or notifying, so callers call clear first to replace content
     * and notify afterwards. No image confirm flags are read here, unlike the one-per-row list. A
     * missing key or malformed JSON throws JSONException, which is swallowed: rows finished before
     * the failure stay, and the group being built is never added.
     */
    public void loadItems(String jsonArray, String category) {
        try {
            JSONArray rootData = new JSONArray(jsonArray);
            // Groups the entries into rows of three
            for(int i = 0; i < rootData.length(); i += 3) {
                String[] ind = new String[3];
                String[] id = new String[3];
                String[] nickname = new String[3];
                String[] sex = new String[3];
                String[] age = new String[3];
                String[] location = new String[3];
                String[] content = new String[3];
                String[] photo_url = new String[3];
                String[] wtime = new String[3];
                String[] hit_count = new String[3];
                String[] recommend_count = new String[3];
                String[] allow_chat = new String[3];
                String[] distance = new String[3];
                String[] categories = new String[3];
                String[] before = new String[3];
                String[] profile_img_url = new String[3];

                // The bounds check fills only the posts that exist. With 7 posts, rows start at 0,
                // 3 and 6, and the last row has slot 0 filled while slots 1 and 2 stay null.
                for(int k = 0; k < 3; k++) {
                    if (i + k < rootData.length()) {
                        JSONObject item = rootData.getJSONObject(i + k);

                        ind[k] = item.getString("ind");
                        id[k] = item.getString("id");
                        nickname[k] = item.getString("nickname");
                        sex[k] = item.getString("sex");
                        age[k] = item.getString("age");
                        location[k] = item.getString("location");
                        content[k] = item.getString("content");
                        photo_url[k] = item.getString("photo_url");
                        wtime[k] = item.getString("wtime");
                        hit_count[k] = item.getString("hit_count");
                        recommend_count[k] = item.getString("recommend_count");
                        allow_chat[k] = item.getString("allow_chat");
                        distance[k] = item.getString("distance");
                        // Every slot gets the same category argument, not a value from the
                        // JSON.
                        categories[k] = category;
                        before[k] = item.getString("before");
                        profile_img_url[k] = item.getString("profile_img_url");
                    }
                }

                ImageGroupItem newImageItem = new ImageGroupItem(ind, id, nickname, sex, age, location, content, photo_url, wtime, hit_count, recommend_count, allow_chat, distance, categories, before, profile_img_url);
                this.items.add(newImageItem);
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public int getCount() {
        // Counts rows, not posts, so 7 posts give 3.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null) {
            // A recycled view keeps its old slot contents, so every slot is either fully rebound
            // or hidden below.
            view = this.inflater.inflate(R.layout.communitylist_item2, null);
        }

        // Parallel arrays of the three slots' views let the loop address slot i uniformly; index i
        // matches slot i in the item's arrays.
        LinearLayout[] itemLayouts = new LinearLayout[3];
        ImageView[] profileImageViews = new ImageView[3];
        ImageView[] sendImageViews = new ImageView[3];
        TextView[] nickNameViews = new TextView[3];
        View[] lineViews = new View[3];
        TextView[] genderAgeViews = new TextView[3];
        TextView[] distanceViews = new TextView[3];
        TextView[] beforeViews = new TextView[3];

        itemLayouts[0] = (LinearLayout)view.findViewById(R.id.ll_Item_1);
        itemLayouts[1] = (LinearLayout)view.findViewById(R.id.ll_Item_2);
        itemLayouts[2] = (LinearLayout)view.findViewById(R.id.ll_Item_3);

        profileImageViews[0] = (ImageView)view.findViewById(R.id.iv_Item_Profile_1);
        profileImageViews[1] = (ImageView)view.findViewById(R.id.iv_Item_Profile_2);
        profileImageViews[2] = (ImageView)view.findViewById(R.id.iv_Item_Profile_3);

        sendImageViews[0] = (ImageView)view.findViewById(R.id.iv_Item_Send_1);
        sendImageViews[1] = (ImageView)view.findViewById(R.id.iv_Item_Send_2);
        sendImageViews[2] = (ImageView)view.findViewById(R.id.iv_Item_Send_3);

        nickNameViews[0] = (TextView)view.findViewById(R.id.tv_Item_NickName_1);
        nickNameViews[1] = (TextView)view.findViewById(R.id.tv_Item_NickName_2);
        nickNameViews[2] = (TextView)view.findViewById(R.id.tv_Item_NickName_3);

        lineViews[0] = view.findViewById(R.id.v_Line_1);
        lineViews[1] = view.findViewById(R.id.v_Line_2);
        lineViews[2] = view.findViewById(R.id.v_Line_3);

        genderAgeViews[0] = (TextView)view.findViewById(R.id.tv_Item_GenderAge_1);
        genderAgeViews[1] = (TextView)view.findViewById(R.id.tv_Item_GenderAge_2);
        genderAgeViews[2] = (TextView)view.findViewById(R.id.tv_Item_GenderAge_3);

        distanceViews[0] = (TextView)view.findViewById(R.id.tv_Item_Distance_1);
        distanceViews[1] = (TextView)view.findViewById(R.id.tv_Item_Distance_2);
        distanceViews[2] = (TextView)view.findViewById(R.id.tv_Item_Distance_3);

        beforeViews[0] = (TextView)view.findViewById(R.id.tv_Item_Before_1);
        beforeViews[1] = (TextView)view.findViewById(R.id.tv_Item_Before_2);
        beforeViews[2] = (TextView)view.findViewById(R.id.tv_Item_Before_3);

        ImageGroupItem item = (ImageGroupItem)this.items.get(position);
        String[] ind = item.getIndexes();

        // A slot is shown only when its index entry was filled. Null slots at the end of a short
        // last row are set to GONE, which also hides leftovers from a recycled view.
        for(int i = 0; i < ind.length; i++) {
            if(ind != null && ind[i] != null && !ind.equals("")) {
                itemLayouts[i].setVisibility(View.VISIBLE);

                String genderTxt = "";
                int resId = 0;
                String defaultImageKey = "noProfileImageMale";

                // Sex "f" selects the female text, send-button image, default image key and the
                // color for name, age and divider; any other value, including null, selects the
                // male set.
                if ("f".equals(item.getSexes()[i])) {
                    genderTxt = "여성";

                    resId = R.drawable.btn_send_msg_female_image;
                    defaultImageKey = "noProfileImageFemale";

                    nickNameViews[i].setTextColor(Color.parseColor("#F66363"));
                    genderAgeViews[i].setTextColor(Color.parseColor("#F66363"));
                    lineViews[i].setBackgroundColor(Color.parseColor("#F66363"));
                } else {
                    genderTxt = "남성";

                    resId = R.drawable.btn_send_msg_male_image;
                    defaultImageKey = "noProfileImageMale";

                    nickNameViews[i].setTextColor(Color.parseColor("#004e92"));
                    genderAgeViews[i].setTextColor(Color.parseColor("#004e92"));
                    lineViews[i].setBackgroundColor(Color.parseColor("#004e92"));
                }

                String distance = "";
                // Uses the same thresholds as the one-per-row list. Above 500 or below 0 gives the
                // fallback label and above 300 gives the over-300km label. Values from 0 to 0.9
                // are shown in metres, so 0.2 gives 200m; otherwise the value is rounded km, so
                // 45.5 gives 46km. A non-numeric slot value makes Float.valueOf throw.
                if(item.getDistances() == null || (item.getDistances() != null && Float.valueOf(item.getDistances()[i]) > 500) || (Float.valueOf(item.getDistances()[i]) < 0)) {
                    distance = "확인불가";
                } else if(Float.valueOf(item.getDistances()[i]) > 300) {
                    distance = "300km 이상";
                } else if(Float.valueOf(item.getDistances()[i]) >= 0 && Float.valueOf(item.getDistances()[i]) <= 0.9) {
                    float m = Float.valueOf(item.getDistances()[i]);
                    distance = Math.round(m*1000)+"m";
                } else {
                    float km = Float.valueOf(item.getDistances()[i]);
                    distance = Math.round(km)+"km";
                }

                // The image source falls back from post photo to profile image URL to the
                // sex-based default key. The view is made visible in every case, and no confirm
                // flags are consulted.
                if(!"".equals(item.getPhotoUrls()[i])) {
                    profileImageViews[i].setVisibility(View.VISIBLE);
                    this.imageLoader.setImageWithPlaceholder(item.getPhotoUrls()[i], profileImageViews[i], R.drawable.blank_frame);

                } else {
                    if (!"".equals(item.getProfileImageUrls()[i])) {
                        profileImageViews[i].setVisibility(View.VISIBLE);
                        this.imageLoader.setImageWithPlaceholder(item.getProfileImageUrls()[i], profileImageViews[i], R.drawable.blank_frame);
                    } else {
                        profileImageViews[i].setVisibility(View.VISIBLE);
                        this.imageLoader.setImageWithPlaceholder(defaultImageKey, profileImageViews[i], R.drawable.blank_frame);
                    }
                }

                // Tags are strings of the form "row_slot", such as "4_2" for the third post of row
                // 4, so the shared listener must split the tag instead of reading an integer
                // position.
                profileImageViews[i].setTag(position+"_"+i);
                profileImageViews[i].setOnClickListener(this.clickListener);

                // The member's own post gets the delete image; other posts get the sex-specific
                // send image chosen above.
                if(IxvaNorApplication.getMemberId().equals(item.getIds()[i])) {
                    sendImageViews[i].setImageResource(R.drawable.btn_list_delete_image);
                } else {
                    sendImageViews[i].setImageResource(resId);
                }

                sendImageViews[i].setTag(position+"_"+i);
                sendImageViews[i].setOnClickListener(this.clickListener);

                nickNameViews[i].setText(item.getNicknames()[i]);
                genderAgeViews[i].setText("("+genderTxt+","+item.getAges()[i]+"세)");
                distanceViews[i].setText(distance);
                beforeViews[i].setText(item.getBefores()[i]);
            } else {
                itemLayouts[i].setVisibility(View.GONE);
            }
        }

        return view;
    }

}

/*
 * Turns a JSON array of community posts into BoardItem rows and binds each one to the
 * communitylist_item layout for a list view. The constructor parses the initial JSON, loadItems
 * appends more posts, and clear empties the list and refreshes the view. getView colors the author
 * by sex, formats the distance, picks which of two image views shows a picture, and switches the
 * action button between delete and message. The profile image and the action button both carry
 * their row position as a tag and share the one click listener passed in, so that listener tells
 * rows apart by tag.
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
import android.widget.TextView;

import com.talkntalk.R;

import java.util.ArrayList;
import java.util.List;

import kr.ixvanor.IxvaNorApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityListAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater = null;
	private OnClickListener clickListener;

	public int selectedIndex = 0;

	private List items = new ArrayList();

	public ImageLoader imageLoader;

	public CommunityListAdapter(Activity activity, String jsonArray, OnClickListener listener) {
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
		// Removing the list from itself empties it, and the notify call makes the attached list
		// view redraw with no rows.
		items.removeAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Appends without clearing and does not notify, so callers that replace content call clear
	 * first and refresh the view afterwards. A missing key or malformed JSON throws JSONException,
	 * which is swallowed, so only the posts parsed before the failure are kept. The category
	 * argument is stored on every item; it is not read from the JSON.
	 */
	public void loadItems(String jsonArray, String category) {
		try {
			JSONArray rootData = new JSONArray(jsonArray);
			for(int i = 0; i < rootData.length(); i++) {
				JSONObject item = rootData.getJSONObject(i);

				BoardItem newItem = new BoardItem(item.getString("ind"), item.getString("id"), item.getString("nickname"), item.getString("sex"), item.getString("age"), item.getString("location"), item.getString("content"), item.getString("photo_url"), item.getString("img_confirm"), item.getString("wtime"), item.getString("hit_count"), item.getString("recommend_count"), item.getString("allow_chat"), item.getString("distance"), category, item.getString("before"), item.getString("profile_img_url"), item.getString("pro_img_confirm"));
				this.items.add(newItem);
			}
		} catch (JSONException e) {

		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever items are cleared or reloaded.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null) {
			// A recycled convertView is reused as is, so every field below is set on each call to
			// overwrite the previous row's values.
			view = this.inflater.inflate(R.layout.communitylist_item, null);
		}

		TextView nicknameView = (TextView)view.findViewById(R.id.community_nickname);
		TextView genderAgeView = (TextView)view.findViewById(R.id.community_gender_age);
		TextView beforeTimeView = (TextView)view.findViewById(R.id.community_before_time);
		TextView distanceView = (TextView)view.findViewById(R.id.community_distance);
		ImageView profileImageView = (ImageView)view.findViewById(R.id.community_image);
		ImageView profileImageView2 = (ImageView)view.findViewById(R.id.community_image2);
		TextView title = (TextView)view.findViewById(R.id.community_title);
		TextView btnChat = (TextView)view.findViewById(R.id.btn_chat);

		// The position tag lets the shared listener look up the tapped post through getItem.
		profileImageView.setTag(position);
		profileImageView.setOnClickListener(this.clickListener);
		
		String gender = "";
		BoardItem item = (BoardItem)this.items.get(position);

		if("f".equals(item.getSex())) {
			nicknameView.setTextColor(Color.parseColor("#F66363"));
			genderAgeView.setTextColor(Color.parseColor("#F66363"));
			gender = "여";
		} else {
			nicknameView.setTextColor(Color.parseColor("#004e92"));
			genderAgeView.setTextColor(Color.parseColor("#004e92"));
			gender = "남";
		}

		nicknameView.setText(item.getNickname());
		title.setText(item.getTitle());
		genderAgeView.setText("("+gender+""+item.getAge()+"세)");
		beforeTimeView.setText(item.getBefore());
		// A null distance, or one above 500 or below 0, shows the fallback label, and a value
		// above 300 shows the over-300km label. Values from 0 to 0.9 are shown in metres, so
		// "0.45" becomes 450m. Anything else is rounded kilometres, so "0.95" becomes 1km and
		// "12.6" becomes 13km. A non-numeric string makes Float.valueOf throw
		// NumberFormatException.
		if(item.getDistance() == null || (item.getDistance() != null && Float.valueOf(item.getDistance()) > 500) || (Float.valueOf(item.getDistance()) < 0)) {
			distanceView.setText("확인불가");
		} else if(Float.valueOf(item.getDistance()) > 300) {
			distanceView.setText("300km 이상");
		} else if(Float.valueOf(item.getDistance()) >= 0 && Float.valueOf(item.getDistance()) <= 0.9) {
			float m = Float.valueOf(item.getDistance());
			distanceView.setText(Math.round(m*1000)+"m");
		} else {
			float km = Float.valueOf(item.getDistance());
			distanceView.setText(Math.round(km)+"km");
		}

		// "1" shows the image, "2" hides it, anything else shows the placeholder image
		if(!"".equals(item.getPhotoUrl())) {
			if(item.getImgConfirm().equals("1")) {
				profileImageView.setVisibility(View.VISIBLE);
				profileImageView2.setVisibility(View.GONE);
				this.imageLoader.setImageWithPlaceholder(item.getPhotoUrl(), profileImageView, R.drawable.blank_frame);
			} else if(item.getImgConfirm().equals("2")) {
				profileImageView.setVisibility(View.GONE);
				profileImageView2.setVisibility(View.GONE);
			} else {
				profileImageView.setVisibility(View.GONE);
				profileImageView2.setVisibility(View.VISIBLE);
				this.imageLoader.setImageWithPlaceholder("http://community.example/rjatn.png", profileImageView2, R.drawable.blank_frame);
			}
		} else {
			if(!"".equals(item.getProfileImageUrl())) {
				if(item.getProImgConfirm().equals("1")) {
					profileImageView.setVisibility(View.VISIBLE);
					profileImageView2.setVisibility(View.GONE);
					this.imageLoader.setImageWithPlaceholder(item.getProfileImageUrl(), profileImageView, R.drawable.blank_frame);
				} else if(item.getProImgConfirm().equals("2")) {
					profileImageView.setVisibility(View.GONE);
					profileImageView2.setVisibility(View.GONE);
				} else {
					profileImageView.setVisibility(View.GONE);
					profileImageView2.setVisibility(View.VISIBLE);
					this.imageLoader.setImageWithPlaceholder("http://community.example/rjatn.png", profileImageView2, R.drawable.blank_frame);
				}
			} else {
				// When both URLs are empty, a key for the default image matching the author's sex
				// is loaded, but both image views are then hidden.
				String defaultImageCacheKey = "noProfileImageMale";
				if("f".equals(item.getSex())) {
					defaultImageCacheKey = "noProfileImageFemale";
				}
				this.imageLoader.setImageWithPlaceholder(defaultImageCacheKey, profileImageView, R.drawable.blank_frame);
				profileImageView.setVisibility(View.GONE);
				profileImageView2.setVisibility(View.GONE);
			}
		}
		
		// The member's own post gets the delete background with no label; other posts get the
		// message background and the two-line label.
		if(IxvaNorApplication.getMemberId().equals(item.getId())) {
			btnChat.setBackgroundResource(R.drawable.btn_list_delete);
			btnChat.setText("");
		} else {
			btnChat.setBackgroundResource(R.drawable.btn_send_msg);
			btnChat.setText("쪽지\n쓰기");
		}
		btnChat.setTag(position);
		btnChat.setTextColor(Color.BLACK);
		btnChat.setOnClickListener(this.clickListener);

		return view;
	}

}

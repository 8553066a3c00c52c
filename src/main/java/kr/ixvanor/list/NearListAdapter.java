/*
 * Turns a JSON array of nearby members into one list row per member. parseItems turns each JSON
 * object into a NearBoardItem, and getView fills a new or recycled row from it. The photo is
 * loaded through the adapter's ImageLoader. The photo and the chat button share the click listener
 * passed in, and each is tagged with the row position.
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

import kr.ixvanor.IxvaNorApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater = null;

	public int pageIndex = 0;

	/**
	 * NearBoardItem rows in display order, appended by parseItems and emptied by clear.
	 */
	private List items = new ArrayList();
	public ImageLoader imageLoader;

	private View.OnClickListener clickListener = null; // 클릭 이벤트 리스너

	public NearListAdapter(Activity a, String items,
			View.OnClickListener actionListener) {
		activity = a;
		clickListener = actionListener;

		// An empty string skips parsing, so the adapter starts with no rows.
		if (!items.equals("")) {
			parseItems(items, "");
		}

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity, true);
	}

	/**
	 * Empties all rows and notifies the view; parseItems can then append a new set.
	 */
	public void clear() {
		this.items.removeAll(this.items);
		notifyDataSetChanged();
	}

	// items를 파싱
	public void parseItems(String items, String filter) {
		// Appends one item per JSON object and does not notify the view. A missing key or bad JSON
		// throws JSONException, which stops the loop; items added before it stay in the list.
		// Every item stores the filter argument as given.
		try {
			JSONArray jsonArray = new JSONArray(items);

			JSONObject jsonObject;
			NearBoardItem boardItem;

			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);

				boardItem = new NearBoardItem(jsonObject.getString("ind"),
						jsonObject.getString("id"),
						jsonObject.getString("nickname"),
						jsonObject.getString("sex"),
						jsonObject.getString("age"),
						jsonObject.getString("location"),
						jsonObject.getString("content"),
						jsonObject.getString("photo_url"),
						jsonObject.getString("distance"), filter,
						jsonObject.getString("before"),
						jsonObject.getString("img_confirm"));

				this.items.add(boardItem);
			}
		} catch (JSONException e) {
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.communitylist_near_item,
					null);

		TextView nickname = (TextView) convertView
				.findViewById(R.id.community_nickname);
		TextView genderAndAge = (TextView) convertView
				.findViewById(R.id.community_gender_age);
		TextView beforeTime = (TextView) convertView
				.findViewById(R.id.community_before_time);
		TextView distancetext = (TextView) convertView
				.findViewById(R.id.community_distance);
		ImageView image = (ImageView) convertView
				.findViewById(R.id.community_image);
		ImageView noProfileImage = (ImageView) convertView
				.findViewById(R.id.community_image2);
		TextView textBody = (TextView) convertView
				.findViewById(R.id.community_title);
		ImageView btnChat = (ImageView) convertView
				.findViewById(R.id.btn_chat);

		// The tag is the row position as an Integer, and the chat button carries the same tag, so
		// the shared listener can find the item.
		image.setTag(position);
		image.setOnClickListener(clickListener); // 큰 이미지 클릭 이벤트 거는 부분

		NearBoardItem item = (NearBoardItem) items.get(position);
		String color = "#FFFFFF";
		
		// Any sex other than "f" is shown in blue, and later with the label 남성.
		if ("f".equals(item.getSex())) {
			color = "#F66363";
			nickname.setTextColor(Color.parseColor(color));
			genderAndAge.setTextColor(Color.parseColor(color));
		} else {
			color = "#004e92";
			nickname.setTextColor(Color.parseColor(color));
			genderAndAge.setTextColor(Color.parseColor(color));
		}

		nickname.setText(item.getNickname());
		textBody.setText(item.getTitle());

		String gender = "남성";
		if ("f".equals(item.getSex())) {
			gender = "여성";
		}
		genderAndAge.setText("(" + gender + "," + item.getAge() + "세)");
		beforeTime.setText(item.getBefore());

		String distance = "";

		// The ranges match the three-per-row adapter. For example, "0.3" becomes 300m, "45.5"
		// rounds to 46km, "301" gives 300km 이상, and values above 500 or below 0 give 확인불가.
		if (item.getDistance() == null
				|| Float.valueOf(item.getDistance()) > (float) 500
				|| Float.valueOf(item.getDistance()) < (float) 0) {
			distance = "확인불가";
		} else if (Float.valueOf(item.getDistance()) > (float) 300) {
			distance = "300km 이상";
		} else if (Float.valueOf(item.getDistance()) >= (float) 0
				&& Float.valueOf(item.getDistance()) <= (float) 0.9) {
			int meterDistance = Math.round(Float.valueOf(item.getDistance())
					* (float) 1000);
			distance = meterDistance + "m";
		} else {
			int km = Math.round(Float.valueOf(item.getDistance()));
			distance = km + "km";
		}

		distancetext.setText(distance);

		// With a photo URL, img_confirm "1" shows the photo, "2" hides both image views, and any
		// other value loads a fixed image into the no-profile view. Without a URL, the no-profile
		// view gets the male drawable for "m" and the female one otherwise.
		if (!"".equals(item.getPhotoUrl())) {
			if(item.getImgConfirm().equals("1")){
			if ("f".equals(item.getSex())) {
			}

			image.setVisibility(View.VISIBLE);
			noProfileImage.setVisibility(View.GONE);
			imageLoader.setImageWithPlaceholder(item.getPhotoUrl(), image,
					R.drawable.blank_frame);
			
			} else if(item.getImgConfirm().equals("2")){
				image.setVisibility(View.GONE);
				noProfileImage.setVisibility(View.GONE);
				} else {
				image.setVisibility(View.GONE);
				noProfileImage.setVisibility(View.VISIBLE);
				imageLoader.setImageWithPlaceholder("http://images.example/rjatn.png", noProfileImage, R.drawable.blank_frame);
			}

		} else {
			image.setVisibility(View.GONE);
			noProfileImage.setVisibility(View.VISIBLE);
			if (item.getSex().equals("m")) {
				noProfileImage
						.setBackgroundResource(R.drawable.img_profile_noimage_male2);
			} else {
				noProfileImage
						.setBackgroundResource(R.drawable.img_profile_noimage_female2);
			}
		}

		// The member's own row shows a delete icon, and other rows get a gender-colored send
		// button. Visibility is set only in the second case, so an own row keeps whatever
		// visibility the recycled view had.
		if (IxvaNorApplication.getMemberId().equals(item.getId()))
			btnChat.setImageResource(R.drawable.btn_list_delete);
		else {
			if ("f".equals(item.getSex())) {
				btnChat.setImageResource(R.drawable.btn_send_msg_female);
			} else {
				btnChat.setImageResource(R.drawable.btn_send_msg_male);
			}
			btnChat.setVisibility(View.VISIBLE);
		}
		btnChat.setTag(position);
		btnChat.setOnClickListener(clickListener);

		return convertView;
	}
}

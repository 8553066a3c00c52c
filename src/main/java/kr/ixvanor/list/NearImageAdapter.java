/*
 * Turns a JSON array of nearby members into list rows that each show up to three members side by
 * side. The constructor parses the first string through parseItems, which packs every three JSON
 * objects into one PhotoBoardItem of parallel arrays. getView then reads slot i of those arrays
 * into the i-th set of views in the row. Photos are loaded through one ImageLoader owned by the
 * adapter. Every photo and send button shares the listener given to the constructor and is told
 * apart by a "row_slot" tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talkntalk.R;

import java.util.ArrayList;
import java.util.List;

import kr.ixvanor.IxvaNorApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearImageAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater = null;

	public int pageIndex = 0;

	/**
	 * Holds PhotoBoardItem rows in display order; getCount, getItem and getView index into it by
	 * row position, so one position means three members.
	 */
	private List items = new ArrayList();
	public ImageLoader imageLoader;

	private View.OnClickListener clickListener = null; // 클릭 이벤트 리스너

	public NearImageAdapter(Activity a, String items,
			View.OnClickListener actionListener) {
		activity = a;
		clickListener = actionListener;

		// An empty string skips parsing, so the adapter starts with no rows while the inflater and
		// loader are still set up.
		if (!items.equals("")) {
			parseItems(items, "");
		}

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One loader, with its memory cache, disk cache and five-thread pool, serves every row of
		// this adapter.
		imageLoader = new ImageLoader(activity, true);
	}

	/**
	 * Empties the list and notifies the view so visible rows are dropped; parseItems can then
	 * append a fresh page.
	 */
	public void clear() {
		this.items.removeAll(this.items);
		notifyDataSetChanged();
	}

	// items를 한 행에 3개씩 묶어 파싱
	public void parseItems(String items, String filter) {
		// Appends rows without clearing earlier ones and without calling notifyDataSetChanged, so
		// callers refresh the list themselves. For example, seven objects make three rows: slots
		// 0-1-2, slots 3-4-5, and a row with object 6 and two empty slots. A missing key or
		// malformed JSON throws JSONException, which ends parsing; rows added before it stay, and
		// the row being filled is dropped.
		try {
			JSONArray jsonArray = new JSONArray(items);

			JSONObject jsonObject;
			PhotoBoardItem boardItem;

			String[] inds;
			String[] ids;
			String[] nicknames;
			String[] sexes;
			String[] ages;
			String[] locations;
			String[] contents;
			String[] photoUrls;
			String[] distances;
			String[] filters;
			String[] befores;
			String[] imgConfirms;

			int index = 0;
			// Sets the number of slots per row and must match the three view sets that getView
			// looks up for each row.
			int count = 3;

			while (index < jsonArray.length()) {
				inds = new String[count];
				ids = new String[count];
				nicknames = new String[count];
				sexes = new String[count];
				ages = new String[count];
				locations = new String[count];
				contents = new String[count];
				photoUrls = new String[count];
				distances = new String[count];
				filters = new String[count];
				befores = new String[count];
				imgConfirms = new String[count];

				// index advances even past the end of the array, so the last row's unused slots
				// keep null in every array, filters included, and getView hides them by their null
				// ind.
				for (int i = 0; i < count; i++) {
					if (index < jsonArray.length()) {
						jsonObject = jsonArray.getJSONObject(index);

						inds[i] = jsonObject.getString("ind");
						ids[i] = jsonObject.getString("id");
						nicknames[i] = jsonObject.getString("nickname");
						sexes[i] = jsonObject.getString("sex");
						ages[i] = jsonObject.getString("age");
						locations[i] = jsonObject.getString("location");
						contents[i] = jsonObject.getString("content");
						photoUrls[i] = jsonObject.getString("photo_url");
						distances[i] = jsonObject.getString("distance");
						// Each filled slot stores the filter argument as given, not a value from
						// the JSON.
						filters[i] = filter;
						befores[i] = jsonObject.getString("before");
						imgConfirms[i] = jsonObject.getString("img_confirm");
					}
					index++;
				}
				boardItem = new PhotoBoardItem(inds, ids, nicknames, sexes,
						ages, locations, contents, photoUrls, distances,
						filters, befores, imgConfirms);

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
		// A recycled row is reused when given, and its views are looked up again on every call.
		// Each visible slot has its visibility, colors, texts, tags and listeners set again, so it
		// shows none of the recycled row's earlier values.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.communitylist_item2, null);

		LinearLayout[] itemLayout = null;
		ImageView[] profileImage = null;
		ImageView[] profileImage2 = null;
		ImageView[] sendImage = null;

		View[] lineView = null;
		TextView[] nickname = null;
		TextView[] genderAge = null;
		TextView[] distance = null;
		TextView[] before = null;

		itemLayout = new LinearLayout[] {
				(LinearLayout) convertView.findViewById(R.id.ll_Item_1),
				(LinearLayout) convertView.findViewById(R.id.ll_Item_2),
				(LinearLayout) convertView.findViewById(R.id.ll_Item_3) };

		profileImage = new ImageView[] {
				(ImageView) convertView.findViewById(R.id.iv_Item_Profile_1),
				(ImageView) convertView.findViewById(R.id.iv_Item_Profile_2),
				(ImageView) convertView.findViewById(R.id.iv_Item_Profile_3) };

		profileImage2 = new ImageView[] {
				(ImageView) convertView
						.findViewById(R.id.iv_Item_Profile_1_2),
				(ImageView) convertView
						.findViewById(R.id.iv_Item_Profile_2_2),
				(ImageView) convertView
						.findViewById(R.id.iv_Item_Profile_3_2)};

		sendImage = new ImageView[] {
				(ImageView) convertView.findViewById(R.id.iv_Item_Send_1),
				(ImageView) convertView.findViewById(R.id.iv_Item_Send_2),
				(ImageView) convertView.findViewById(R.id.iv_Item_Send_3) };

		lineView = new View[] { convertView.findViewById(R.id.v_Line_1),
				convertView.findViewById(R.id.v_Line_2),
				convertView.findViewById(R.id.v_Line_3) };

		nickname = new TextView[] {
				(TextView) convertView.findViewById(R.id.tv_Item_NickName_1),
				(TextView) convertView.findViewById(R.id.tv_Item_NickName_2),
				(TextView) convertView.findViewById(R.id.tv_Item_NickName_3) };

		genderAge = new TextView[] {
				(TextView) convertView.findViewById(R.id.tv_Item_GenderAge_1),
				(TextView) convertView.findViewById(R.id.tv_Item_GenderAge_2),
				(TextView) convertView.findViewById(R.id.tv_Item_GenderAge_3) };

		distance = new TextView[] {
				(TextView) convertView.findViewById(R.id.tv_Item_Distance_1),
				(TextView) convertView.findViewById(R.id.tv_Item_Distance_2),
				(TextView) convertView.findViewById(R.id.tv_Item_Distance_3) };

		before = new TextView[] {
				(TextView) convertView.findViewById(R.id.tv_Item_Before_1),
				(TextView) convertView.findViewById(R.id.tv_Item_Before_2),
				(TextView) convertView.findViewById(R.id.tv_Item_Before_3) };

		PhotoBoardItem item = (PhotoBoardItem) items.get(position);

		String gender;
		int sendBackId;

		String distanceText;

		String[] itemInds = item.getInds();
		// A slot with a null or empty ind is hidden and skipped. Its other views keep whatever a recycled
		// row set earlier but stay hidden.
		loop: for (int i = 0; i < itemInds.length; i++) {
			if (itemInds == null || itemInds[i] == null
					|| itemInds[i].equals("")) {
				itemLayout[i].setVisibility(View.GONE);
				continue loop;
			} else {
				itemLayout[i].setVisibility(View.VISIBLE);
			}

			// Any sex value other than "f" takes the male branch: the 남성 label, blue text and
			// line, and the male send button.
			if ("f".equals(item.getSexes()[i])) {
				gender = "여성";
				sendBackId = R.drawable.btn_send_msg_female_image;
				nickname[i].setTextColor(Color.parseColor("#F66363"));
				genderAge[i].setTextColor(Color.parseColor("#F66363"));
				lineView[i].setBackgroundColor(Color.parseColor("#F66363"));
			} else {
				gender = "남성";
				sendBackId = R.drawable.btn_send_msg_male_image;
				nickname[i].setTextColor(Color.parseColor("#004e92"));
				genderAge[i].setTextColor(Color.parseColor("#004e92"));
				lineView[i].setBackgroundColor(Color.parseColor("#004e92"));
			}

			// Distance arrives as numeric text, in km judging by the labels. Worked cases: "-1" or
			// "600" give 확인불가; "350" gives 300km 이상; "0.45" becomes 0.45*1000=450, shown as 450m;
			// "0.95" is above 0.9, so Math.round gives 1km; "12.6" rounds to 13km.
			if (item.getDistances() == null
					|| Float.valueOf(item.getDistances()[i]) > (float) 500
					|| Float.valueOf(item.getDistances()[i]) < (float) 0) {
				distanceText = "확인불가";
			} else if (Float.valueOf(item.getDistances()[i]) > (float) 300) {
				distanceText = "300km 이상";
			} else if (Float.valueOf(item.getDistances()[i]) >= (float) 0
					&& Float.valueOf(item.getDistances()[i]) <= (float) 0.9) {
				int meterDistance = Math.round(Float.valueOf(item
						.getDistances()[i]) * (float) 1000);
				distanceText = meterDistance + "m";
			} else {
				int km = Math.round(Float.valueOf(item.getDistances()[i]));
				distanceText = km + "km";
			}

			// With a photo URL, img_confirm "1" loads the photo into the main view, "2" shows a
			// gender no-image drawable in the second view, and any other value loads a fixed image
			// URL into the second view. With an empty URL, the gender drawable is shown as for
			// "2".
			if (!"".equals(item.getPhotoUrls()[i])) {
				if(item.getImgConfirms()[i].equals("1")){
					profileImage[i].setVisibility(View.VISIBLE);
					profileImage2[i].setVisibility(View.GONE);
					imageLoader.setImageWithPlaceholder(item.getPhotoUrls()[i], profileImage[i], R.drawable.blank_frame);
				} else if(item.getImgConfirms()[i].equals("2")){
					profileImage[i].setVisibility(View.GONE);
					profileImage2[i].setVisibility(View.VISIBLE);
					if (item.getSexes()[i].equals("m")) {
						profileImage2[i].setBackgroundResource(R.drawable.img_profile_noimage_male2);
					} else {
						profileImage2[i].setBackgroundResource(R.drawable.img_profile_noimage_female2);
					}
				} else {
					profileImage[i].setVisibility(View.GONE);
					profileImage2[i].setVisibility(View.VISIBLE);
					imageLoader.setImageWithPlaceholder("http://images.example/rjatn.png", profileImage2[i], R.drawable.blank_frame);
				}
			} else {
				profileImage[i].setVisibility(View.GONE);
				profileImage2[i].setVisibility(View.VISIBLE);
				if (item.getSexes()[i].equals("m")) {
					profileImage2[i].setBackgroundResource(R.drawable.img_profile_noimage_male2);
				} else {
					profileImage2[i].setBackgroundResource(R.drawable.img_profile_noimage_female2);
				}
			}

			// The tag "position_slot", for example "4_2" for row 4, slot 2, lets the shared click
			// listener find the member; the send button gets the same tag.
			profileImage[i].setTag(position + "_" + i);
			profileImage[i].setOnClickListener(clickListener); // 큰이미지 클릭 이벤트 거는 부분

			// The current member's own entry shows a delete icon instead of the send button.
			if (IxvaNorApplication.getMemberId().equals(item.getIds()[i])) {
				sendImage[i].setImageResource(R.drawable.btn_list_delete_image);
			} else {
				sendImage[i].setImageResource(sendBackId);
			}
			sendImage[i].setTag(position + "_" + i);
			sendImage[i].setOnClickListener(clickListener);

			nickname[i].setText(item.getNicknames()[i]);
			// Produces text such as (여성,24세): the gender label, then the age with its suffix.
			genderAge[i].setText("(" + gender + "," + item.getAges()[i] + "세)");
			distance[i].setText(distanceText);
			before[i].setText(item.getBefores()[i]);
		}

		return convertView;
	}
}

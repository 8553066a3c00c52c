/*
 * Turns a JSON array of posts into VideoItem objects, one row each. Each row shows nickname,
 * gender and age, elapsed time, a distance label, one picture, and chat and video buttons. The
 * picture prefers photo_url and falls back to profile_img_url, each gated by its own confirm flag.
 * The picture and both buttons carry the row position as tag and share one click listener. When
 * the poster's id equals the member id from IxvaNorApplication, the chat button shows a delete
 * image and the video button is hidden.
 */
package kr.ixvanor.list;

import android.app.Activity;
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

public class VideoListAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater = null;
	private View.OnClickListener clickListener;
	public int position = 0;
	public ImageLoader imageLoader;
	
	private List items = new ArrayList();
	
	public VideoListAdapter(Activity activity, String Data, View.OnClickListener clickListener) {

		this.activity = activity;
		this.clickListener = clickListener;
		
		if(!Data.equals(""))
		{
			// The filter argument is copied into every item unchanged, so the constructor's
			// items carry an empty filter.
			loadItems(Data,"");
		}

		inflater = (LayoutInflater) this.activity
				.getSystemService(this.activity.LAYOUT_INFLATER_SERVICE);

		imageLoader = new ImageLoader(activity,true);
	}
	
	public void clear() {
		items.removeAll(items);
		notifyDataSetChanged();
	}
	
	/**
	 * Appends one VideoItem per record without notifying the view. Every listed key must exist; a
	 * missing key or malformed JSON stops at that record, keeps earlier ones and discards the
	 * exception.
	 */
	public void loadItems(String Data, String filter)
	{
		try {
			JSONArray jArray = new JSONArray(Data);
			for (int ii = 0; ii < jArray.length(); ii++) {
				
				JSONObject jObject = jArray.getJSONObject(ii);

				VideoItem memberData = new VideoItem( 
						jObject.getString("ind"),
						jObject.getString("id"),
						jObject.getString("nickname"),
						jObject.getString("sex"),
						jObject.getString("age"),
						jObject.getString("location"),
						jObject.getString("content"),
						jObject.getString("photo_url"),
						jObject.getString("wtime"),
						jObject.getString("hit_count"),
						jObject.getString("recommend_count"),
						jObject.getString("allow_chat"),
						jObject.getString("distance"),
						filter,
						jObject.getString("before"),
						jObject.getString("profile_img_url"),
						jObject.getString("ulike"),
						jObject.getString("img_confirm"),
						jObject.getString("pro_img_confirm")
						);

				items.add(memberData);

			}//end for
		} catch (JSONException e) {
		}

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		// A recycled row keeps its old images and visibility, so every branch below sets them
		// again.
		if (convertView == null)

			view = inflater.inflate(R.layout.videolist_item, null);

		TextView NickName = (TextView) view.findViewById(R.id.community_nickname);
		TextView Gender_Age = (TextView) view.findViewById(R.id.community_gender_age);
		TextView Before = (TextView) view.findViewById(R.id.community_before_time);
		TextView Kilo = (TextView) view.findViewById(R.id.community_distance);
		ImageView Image = (ImageView) view.findViewById(R.id.community_image);
		ImageView Image2 = (ImageView) view.findViewById(R.id.community_image2);
		TextView Content = (TextView) view.findViewById(R.id.community_title);
		ImageView Btn_Chat = (ImageView) view.findViewById(R.id.btn_chat);
		ImageView Btn_Video = (ImageView) view.findViewById(R.id.btn_video);
			
		final int position2 = position;
		
		// The tag is the row position as an Integer, the same value given to both buttons below.
		Image.setTag(position2);
		Image.setOnClickListener(clickListener);
		
		VideoItem item = (VideoItem) items.get(position2);
		
		String Gender = "";
		// Only "f" counts as female; any other value, including null, gets the male label and blue
		// text.
		if ("f".equals(item.getSex())) {
			Gender = "여성";
			NickName.setTextColor(Color.parseColor("#F66363"));
			Gender_Age.setTextColor(Color.parseColor("#F66363"));
		} else {
			Gender = "남성";
			NickName.setTextColor(Color.parseColor("#004e92"));
			Gender_Age.setTextColor(Color.parseColor("#004e92"));
		}
		
		NickName.setText(item.getNickname());
		Content.setText(item.getContent());
		// Example: sex "f" and age "25" produce (여성,25세).
		Gender_Age.setText("("+Gender+"," + item.getAge() + "세)");
		Before.setText(item.getBefore());
		
		// Null, below 0 or above 500 keeps 확인불가, and above 300 shows 300km 이상. Values from 0 to
		// 0.9 become metres and the rest rounded kilometres. Example: 0.42 gives 420m, 0.95 gives
		// 1km, 42.4 gives 42km. A non-numeric value throws NumberFormatException.
		String distance = "확인불가";
		if(item.getDistance() != null)
		{
			if(Float.valueOf(item.getDistance()) > 500 || Float.valueOf(item.getDistance()) < 0)
			{
				distance = "확인불가";
			}
			else if(Float.valueOf(item.getDistance()) > 300)
			{
				distance = "300km 이상";
			}
			else if(Float.valueOf(item.getDistance()) >= 0 && Float.valueOf(item.getDistance()) <= 0.9)
			{
				int distanceVal = Math.round(Float.valueOf(item.getDistance()) * 1000);
				distance = distanceVal + "m";
			}
			else
			{
				int distanceVal = Math.round(Float.valueOf(item.getDistance()));
				distance = distanceVal + "km";
			}
		}
		Kilo.setText(distance);
		
		
		// photo_url takes priority and is gated by img_confirm. "0" loads a fixed image into
		// Image2, "1" loads the photo into Image, and anything else shows a gender default in
		// Image2.
		if(!"".equals(item.getPhotoUrl()) )
		{
			if(item.getImgConfirm().equals("0"))
			{			
				Image.setVisibility(View.GONE);
				Image2.setVisibility(View.VISIBLE);
				imageLoader.setImageWithPlaceholder("http://images.example/rjatn.png", Image2, R.drawable.blank_frame);
			}
			else if(item.getImgConfirm().equals("1"))
			{
				Image.setVisibility(View.VISIBLE);
				Image2.setVisibility(View.GONE);
				imageLoader.setImageWithPlaceholder(item.getPhotoUrl(), Image, R.drawable.blank_frame);
			}
			else
			{
				Image.setVisibility(View.GONE);
				Image2.setVisibility(View.VISIBLE);
				
				// Only "m" selects the male default; any other value shows the female image.
				if(item.getSex().equals("m")){
					Image2.setBackgroundResource(R.drawable.img_profile_noimage_male2);
				} else {
					Image2.setBackgroundResource(R.drawable.img_profile_noimage_female2);
				}
			}
		}
		else if(!"".equals(item.getProfileImgUrl()))
		{
			if(item.getProImgConfirm().equals("0"))
			{				
				Image.setVisibility(View.GONE);
				Image2.setVisibility(View.VISIBLE);
				imageLoader.setImageWithPlaceholder("http://images.example/rjatn.png", Image2, R.drawable.blank_frame);
			}
			else if(item.getProImgConfirm().equals("1"))
			{
				Image.setVisibility(View.VISIBLE);
				Image2.setVisibility(View.GONE);
				imageLoader.setImageWithPlaceholder(item.getProfileImgUrl(), Image, R.drawable.blank_frame);
			}
			else
			{
				Image.setVisibility(View.GONE);
				Image2.setVisibility(View.VISIBLE);
				
				if(item.getSex().equals("m")){
					Image2.setBackgroundResource(R.drawable.img_profile_noimage_male2);
				} else {
					Image2.setBackgroundResource(R.drawable.img_profile_noimage_female2);
				}
			}
		}
		else
		{
			// With neither URL, both picture views are hidden.
			Image.setVisibility(View.GONE);
			Image2.setVisibility(View.GONE);
		}
		
		
		Btn_Chat.setTag(position2);
		Btn_Video.setTag(position2);
				
		Btn_Chat.setOnClickListener(clickListener);
		Btn_Video.setOnClickListener(clickListener);
		
		// Both branches set the chat image and video visibility, so a recycled row never keeps the
		// other branch's state.
		if(IxvaNorApplication.getMemberId().equals(item.getId()))
		{
			//본인이면 삭제 버튼 
			Btn_Chat.setImageResource(R.drawable.btn_list_delete);
			Btn_Video.setVisibility(View.GONE);
		}
		else {
			
			if ("f".equals(item.getSex())) {
				//채팅 - 여성이면 여자의 그림버튼 , 남성이면 남자의 그림버튼 
				Btn_Chat.setImageResource(R.drawable.btn_send_msg_female_image);
			}
			else {
				Btn_Chat.setImageResource(R.drawable.btn_send_msg_male_image);
			}
			
			Btn_Chat.setVisibility(View.VISIBLE);
			Btn_Video.setVisibility(View.VISIBLE);
		}

		return view;
	}
}

/*
 * Packs a JSON array of member records into rows of three and draws each row as three side-by-side
 * cells. loadItems fills one three-slot String array per field and wraps them in a VideoGridItem.
 * getView reads slot i of each array to fill or hide cell i. Each cell's profile image and lower
 * panel share one click listener and carry a "row_slot" tag. Only some fields come from JSON; the
 * other arrays are passed along with null slots.
 */
package kr.ixvanor.list;

import android.app.Activity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoGridAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater = null;
	/**
	 * Shared by every cell's profile image and lower panel; the tag set in getView tells which
	 * cell was tapped.
	 */
	private View.OnClickListener clickListener;
	public int position = 0;
	public ImageLoader imageLoader;
	
	/**
	 * Each element is a VideoGridItem for one row of up to three members, so indexes here are row
	 * numbers.
	 */
	private List items = new ArrayList();
	
	public VideoGridAdapter(Activity activity, String Data, View.OnClickListener clickListener) {

		this.activity = activity;
		this.clickListener = clickListener;
		
		// The initial load stores an empty filter string in every filled slot.
		if(!Data.equals(""))
		{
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
	
	public void loadItems(String Data, String filter)
	{
		// On JSONException loading stops. Completed rows stay, the row being filled is dropped,
		// and the exception is discarded.
		try {
			JSONArray jArray = new JSONArray(Data);
			// the inner loop advances ii, so each row takes up to three entries
			for (int ii = 0; ii < jArray.length(); ) {
							
				// New arrays are made for each row; any slot not filled below stays null.
				String ind[] = new String[3]; 
				String id[] = new String[3]; 
				String nickname[] = new String[3]; 
				String sex[] = new String[3]; 
				String age[] = new String[3] ; 
				String location[] = new String[3]; 
				String content[] = new String[3];
				String photo_url_[] = new String[3];
				String wtime[] = new String[3]; 
				String hit_count[] = new String[3];
				String recommend_count[] = new String[3]; 
				String allow_chat[] = new String[3]; 
				String distance[] = new String[3] ;
				String filters[] = new String[3];
				String before[] = new String[3]; 
				String profile_img_url_[] = new String[3]; 
				String ulike[] = new String[3]; 
				String img_confirm[] = new String[3]; 
				String statevideo[] = new String[3]; 
				String profile_msg_[] = new String[3]; 
				
				for(int nn=0; nn<3 ; nn++)
				{	
					// Past the end of the array the slot is left null. Example: seven records give
					// rows of 3, 3 and 1, the last with slots 1 and 2 null.
					if(ii<jArray.length())
					{
						JSONObject jObject = jArray.getJSONObject(ii);
						ind[nn] = jObject.getString("ind"); 
						id[nn] = jObject.getString("id"); 
						nickname[nn] = jObject.getString("nickname"); 
						sex[nn] = jObject.getString("sex"); 
						age[nn] = jObject.getString("age") ; 
						// filter comes from the argument, not the record, and is copied into each
						// filled slot.
						filters[nn] = filter;
						profile_img_url_[nn] = jObject.getString("profile_img_url"); 
						profile_msg_[nn] = jObject.getString("profile_msg"); 
						ulike[nn] = jObject.getString("ulike"); 
						statevideo[nn] = jObject.getString("statevideo"); 
						img_confirm[nn] = jObject.getString("img_confirm"); 
					}
					
					// Runs for empty slots too, so ii moves by exactly three per row and the outer
					// loop terminates.
					ii ++;
				}
					
				
				VideoGridItem memberData = new VideoGridItem( 
						ind,
						id,
						nickname,
						sex,
						age,
						location,
						content,
						photo_url_,
						wtime,
						hit_count,
						recommend_count,
						allow_chat,
						distance,
						filters,
						before,
						profile_img_url_,
						profile_msg_,
						ulike,
						statevideo,
						img_confirm
						);

				items.add(memberData);
			
			}//end for
		} catch (JSONException e) {
		}

	}

	/**
	 * Counts rows, not members: seven records give three rows.
	 */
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

		// A recycled view keeps visibility and images from its previous row, which is why each
		// slot below sets them again.
		if (convertView == null)

			view = inflater.inflate(R.layout.videolist_item2, null);
		
	    // Each array holds the views for slots 0 to 2, matching the slot indexes of the item's
	    // field arrays.
	    LinearLayout llItem[] = {
	    		(LinearLayout) view.findViewById(R.id.ll_Item_1),
	    		(LinearLayout) view.findViewById(R.id.ll_Item_2),
	    		(LinearLayout) view.findViewById(R.id.ll_Item_3)
          };
	    
	    ImageView iv_Item_Profile[] = {
	    		(ImageView) view.findViewById(R.id.iv_Item_Profile_1),
	    		(ImageView) view.findViewById(R.id.iv_Item_Profile_2),
	    		(ImageView) view.findViewById(R.id.iv_Item_Profile_3)
          };
	    
	    ImageView iv_Item_Profile2[] = {
	    		(ImageView) view.findViewById(R.id.iv_Item_Profile_1_2),
	    		(ImageView) view.findViewById(R.id.iv_Item_Profile_2_2),
	    		(ImageView) view.findViewById(R.id.iv_Item_Profile_3_2)
          };
	    
	    LinearLayout iv_Item_Profile_Video[] = {
	    		(LinearLayout) view.findViewById(R.id.iv_Item_Profile_Video_1),
	    		(LinearLayout) view.findViewById(R.id.iv_Item_Profile_Video_2),
	    		(LinearLayout) view.findViewById(R.id.iv_Item_Profile_Video_3)
          };
	    
	    LinearLayout ll_Item_Under[] = {
	    		(LinearLayout) view.findViewById(R.id.ll_Item_Under_1),
	    		(LinearLayout) view.findViewById(R.id.ll_Item_Under_2),
	    		(LinearLayout) view.findViewById(R.id.ll_Item_Under_3)
          };
		
	    TextView tv_Item_NickName[] = {
	    		(TextView) view.findViewById(R.id.tv_Item_NickName_1),
	    		(TextView) view.findViewById(R.id.tv_Item_NickName_2),
	    		(TextView) view.findViewById(R.id.tv_Item_NickName_3)
          };
	    
	    ImageView img_Item_Gender[] = {
	    		(ImageView) view.findViewById(R.id.img_Item_Gender_1),
	    		(ImageView) view.findViewById(R.id.img_Item_Gender_2),
	    		(ImageView) view.findViewById(R.id.img_Item_Gender_3)
          };
	    
	    TextView tv_Item_GenderAge[] = {
	    		(TextView) view.findViewById(R.id.tv_Item_GenderAge_1),
	    		(TextView) view.findViewById(R.id.tv_Item_GenderAge_2),
	    		(TextView) view.findViewById(R.id.tv_Item_GenderAge_3)
          };
	    
	    TextView tv_Item_Profile_Msg[] = {
	    		(TextView) view.findViewById(R.id.tv_Item_Profile_Msg_1),
	    		(TextView) view.findViewById(R.id.tv_Item_Profile_Msg_2),
	    		(TextView) view.findViewById(R.id.tv_Item_Profile_Msg_3)
          };
	    
		final int position2 = position;
				
		VideoGridItem item = (VideoGridItem) items.get(position);
		
		// A slot whose ind is null is hidden with GONE. Filled slots are set VISIBLE because a
		// recycled row may have hidden them.
		String[] dataArr = item.getInds();
		for(int i=0; i<dataArr.length;i++){
			
			if(dataArr != null && dataArr[i] != null && !dataArr.equals(""))
			{
				llItem[i].setVisibility(View.VISIBLE);
				
				String Gender = "";
				// Only "f" counts as female; any other value, including null, gets the male label
				// and blue text.
				if ("f".equals(item.getSexes()[i])) {
					Gender = "여성";
					tv_Item_NickName[i].setTextColor(Color.parseColor("#F66363"));
					tv_Item_GenderAge[i].setTextColor(Color.parseColor("#F66363"));
				} else {
					Gender = "남성";
					tv_Item_NickName[i].setTextColor(Color.parseColor("#004e92"));
					tv_Item_GenderAge[i].setTextColor(Color.parseColor("#004e92"));
				}
								
				// Distances from 0 to 300 are formatted, and any other value leaves the string
				// empty. Values up to 0.9 become metres and larger ones rounded kilometres.
				// Example: 0.45 gives 450m, 0.95 gives 1km, 12.6 gives 13km. A non-numeric value
				// throws NumberFormatException.
				String distance = "";
				if(item.getDistances() != null && item.getDistances()[i] != null
						&& !(Float.valueOf(item.getDistances()[i]) > 500)
						&& !(Float.valueOf(item.getDistances()[i]) < 0)
						&& !(Float.valueOf(item.getDistances()[i]) > 300))
				{
					if(Float.valueOf(item.getDistances()[i]) >= 0 && Float.valueOf(item.getDistances()[i]) <= 0.9)
					{
						int distanceVal = Math.round(Float.valueOf(item.getDistances()[i]) * 1000);
						distance = distanceVal + "m";
					}
					else
					{
						int distanceVal = Math.round(Float.valueOf(item.getDistances()[i]));
						distance = distanceVal + "km";
					}
				}
				
				// With a profile URL, img_confirm picks the picture. "0" loads a fixed image into
				// the second view, "1" loads the member's URL into the first, and any other value
				// shows a gender default. Each branch sets both views' visibility so recycled
				// cells stay consistent.
				if(!"".equals(item.getProfileImgUrls()[i]) )
				{
					if(item.getImgConfirms()[i].equals("0"))
					{
						iv_Item_Profile[i].setVisibility(View.GONE);
						iv_Item_Profile2[i].setVisibility(View.VISIBLE);
						imageLoader.setImageWithPlaceholder("http://images.example/rjatn.png", iv_Item_Profile2[i], R.drawable.blank_frame);
					}
					else if(item.getImgConfirms()[i].equals("1"))
					{
						iv_Item_Profile[i].setVisibility(View.VISIBLE);
						iv_Item_Profile2[i].setVisibility(View.GONE);
						imageLoader.setImageWithPlaceholder(item.getProfileImgUrls()[i], iv_Item_Profile[i], R.drawable.blank_frame);
					}
					else
					{
						iv_Item_Profile[i].setVisibility(View.GONE);
						iv_Item_Profile2[i].setVisibility(View.VISIBLE);
						
						// Only "m" selects the male default; any other value shows the female
						// image.
						if(item.getSexes()[i].equals("m")){
							iv_Item_Profile2[i].setBackgroundResource(R.drawable.img_profile_noimage_male2);
						} else {
							iv_Item_Profile2[i].setBackgroundResource(R.drawable.img_profile_noimage_female2);
						}
					}
				}
				else
				{
					// With no profile URL, the gender default is shown in the second view.
					iv_Item_Profile[i].setVisibility(View.GONE);
					iv_Item_Profile2[i].setVisibility(View.VISIBLE);
					
					if(item.getSexes()[i].equals("m")){
						iv_Item_Profile2[i].setBackgroundResource(R.drawable.img_profile_noimage_male2);
					} else {
						iv_Item_Profile2[i].setBackgroundResource(R.drawable.img_profile_noimage_female2);
					}
				}
				
				// Only "0" hides the video indicator; any other statevideo value shows it.
				if(item.getStateVideos()[i].equals("0")){
					// 화상챗 안됨 
					iv_Item_Profile_Video[i].setVisibility(View.GONE);
				} else {
					iv_Item_Profile_Video[i].setVisibility(View.VISIBLE);
				}
				
				// Tags read row_slot, e.g. "4_2" for the third cell of row 4, so cells of one row
				// can be told apart by the shared listener.
				iv_Item_Profile[i].setTag(position2+"_"+i);
				iv_Item_Profile[i].setOnClickListener(clickListener);
				ll_Item_Under[i].setTag(position2+"_"+i);
				ll_Item_Under[i].setOnClickListener(clickListener);

				tv_Item_NickName[i].setText(item.getNicknames()[i]);
				
				// The icon follows the label computed above, so it uses the same "f" rule rather
				// than checking "m".
				if(Gender.equals("남성")){
					img_Item_Gender[i].setBackgroundResource(R.drawable.video_sex_male);
				} else {
					img_Item_Gender[i].setBackgroundResource(R.drawable.video_sex_female);
				}
				
				// Age goes out as the raw string with no suffix.
				tv_Item_GenderAge[i].setText(item.getAges()[i]);
				tv_Item_Profile_Msg[i].setText(item.getProfileMsgs()[i]);
			}
			else
			{
				llItem[i].setVisibility(View.GONE);
			}
		}//end for

        return view;
	}
}

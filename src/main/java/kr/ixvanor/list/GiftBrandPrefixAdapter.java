/*
 * Shows gift brands parsed from a JSON array in the same gift_brand_list_item layout as the plain
 * brand list, but loads each image from the API base URL joined with the brand's img path. The
 * whole row carries its position as a tag and shares the click listener, so a tap resolves to
 * getItem(position). The constructor parses the initial JSON, and loadItems appends more.
 */
package kr.ixvanor.list;

import android.app.Activity;
import android.content.Context;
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

import kr.ixvanor.commonlib.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftBrandPrefixAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater = null;
	private OnClickListener clickListener;

	public int selectedIndex = 0;

	private List items = new ArrayList();

	public ImageLoader imageLoader;

	public GiftBrandPrefixAdapter(Activity activity, String jsonArray,
			OnClickListener listener) {
		this.activity = activity;
		this.clickListener = listener;

		// An empty string skips parsing and leaves the list empty; the inflater and image loader
		// are created regardless.
		if (!jsonArray.equals("")) {
			loadItems(jsonArray);
		}

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new ImageLoader(this.activity, true);
	}

	/**
	 * Appends without clearing or notifying. idx must be an integer and every key must be present;
	 * otherwise the swallowed JSONException stops parsing and keeps only the brands read before
	 * it.
	 */
	public void loadItems(String jsonArray) {
		try {
			JSONArray rootData = new JSONArray(jsonArray);
			for (int i = 0; i < rootData.length(); i++) {
				JSONObject item = rootData.getJSONObject(i);

				GiftBrandWithPrefix newItem = new GiftBrandWithPrefix();
				newItem.idx = item.getInt("idx");
				newItem.code = item.getString("code");
				newItem.title = item.getString("title");
				newItem.img = item.getString("img");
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A recycled row is reused, so title, tag and image are all reset below.
			view = this.inflater.inflate(R.layout.gift_brand_list_item, null);
		}

		LinearLayout ll_itemMain = (LinearLayout) view.findViewById(R.id.ll_item_main);
		ImageView iv_gift_img = (ImageView) view.findViewById(R.id.img_item_img);
		TextView tv_item_title = (TextView) view.findViewById(R.id.tv_item_title);

		ll_itemMain.setTag(position);
		ll_itemMain.setOnClickListener(this.clickListener);

		GiftBrandWithPrefix item = (GiftBrandWithPrefix) this.items.get(position);

		tv_item_title.setText(item.title);
		// BASE_URL and img are joined with no separator added, so any slash between them must come
		// from one of the two strings; for example, a base ending in "/" plus "brand/a.png" gives
		// a complete path.
		this.imageLoader.setImage(ApiClient.BASE_URL + item.img, iv_gift_img);

		return view;
	}

}

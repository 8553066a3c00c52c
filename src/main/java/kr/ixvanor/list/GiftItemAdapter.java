/*
 * Lists gift items from a JSON array in the gift_item_list_item layout, showing the title, a
 * comma-grouped price and an image from the img value as given. Loading, view recycling and click
 * handling follow the gift brand lists: each row's main layout carries its position as a tag for
 * the shared listener.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftItemAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater = null;
	private OnClickListener clickListener;

	public int selectedIndex = 0;

	private List items = new ArrayList();

	public ImageLoader imageLoader;

	public GiftItemAdapter(Activity activity, String jsonArray,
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
	 * Appends without clearing or notifying. idx and price must be integers, and a failure keeps
	 * only the gifts parsed before it.
	 */
	public void loadItems(String jsonArray) {
		try {
			JSONArray rootData = new JSONArray(jsonArray);
			for (int i = 0; i < rootData.length(); i++) {
				JSONObject item = rootData.getJSONObject(i);

				GiftItem newItem = new GiftItem();
				newItem.idx = item.getInt("idx");
				newItem.code = item.getString("code");
				newItem.title = item.getString("title");
				newItem.img = item.getString("img");
				newItem.price = item.getInt("price");
				this.items.add(newItem);
			}
		} catch (JSONException e) {

		}
	}

	/**
	 * Parses the string to an int and groups thousands with the default locale's separator, so
	 * "1500000" becomes "1,500,000" in an English locale. A non-numeric or out-of-range string
	 * throws NumberFormatException.
	 */
	public String formatPrice(String price) {
		int i = Integer.parseInt(price);
		DecimalFormat df = new DecimalFormat("#,###");

		return df.format(i);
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
			view = this.inflater.inflate(R.layout.gift_item_list_item, null);
		}

		LinearLayout ll_itemMain = (LinearLayout) view.findViewById(R.id.ll_item_main);
		ImageView iv_gift_img = (ImageView) view.findViewById(R.id.img_item_img);
		TextView tv_item_title = (TextView) view.findViewById(R.id.tv_item_title);
		TextView tv_item_price = (TextView) view.findViewById(R.id.tv_item_price);

		ll_itemMain.setTag(position);
		ll_itemMain.setOnClickListener(this.clickListener);

		GiftItem item = (GiftItem) this.items.get(position);

		tv_item_title.setText(item.title);
		// The int price is turned into a string only to be parsed back inside formatPrice, so the
		// parse here cannot fail.
		tv_item_price.setText(formatPrice(String.valueOf(item.price)));
		this.imageLoader.setImage(item.img, iv_gift_img);

		return view;
	}

}

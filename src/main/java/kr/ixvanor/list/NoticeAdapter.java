/*
 * List adapter that parses a JSON array of notices into NoticeItem objects and shows each one's
 * title and date in a notice_item row. The constructor loads the initial string, loadNotices
 * appends more items, and clear empties the list and refreshes the view.
 */
package kr.ixvanor.list;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talkntalk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	public int position = 0;
	private List notices; 
	private Activity activity;

	public NoticeAdapter(Activity activity, String noticesData) {

		notices =  new ArrayList();
		this.activity = activity;		
		
		// An empty string skips parsing; a null string throws here.
		if (noticesData.equals("") == false)
			loadNotices(noticesData);
		
		inflater = (LayoutInflater) this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}
	
	
	public void clear() {
		notices.removeAll(notices);
		this.notifyDataSetChanged();		
	}
	
	public void loadNotices(String noticesData) {

		try {
			// A malformed element or missing key ends the loop silently, keeping the items added
			// before it.
			JSONArray arrayObject = new JSONArray(noticesData);
			for (int i = 0; i < arrayObject.length(); i++) {
				Log.e("load222", "ok");
				JSONObject object = arrayObject.getJSONObject(i);
				// The first argument is the index within this call's array, so it restarts at 0
				// each time loadNotices runs.
				NoticeItem item = new NoticeItem(""+i,object.getString("title"), object.getString("content"), object.getString("reg_date"));
				notices.add(item);
			}
		} catch (JSONException e) {

		}
	}

	public int getCount() {
		return notices.size();
	}

	public Object getItem(int position) {
		return notices.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.notice_item, null);
		}
		TextView title = (TextView) view.findViewById(R.id.tv_Title);
		TextView date = (TextView) view.findViewById(R.id.tv_Date);
		
		NoticeItem item = (NoticeItem) notices.get(position);
		title.setText(item.getTitle());
		date.setText(item.getDate());
								
		return view;
	}
}

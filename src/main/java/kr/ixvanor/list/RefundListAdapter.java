/*
 * Turns a JSON array of refund records into RefundItem objects and draws each as a row. Each row
 * shows a masked name, a thousands-grouped amount in 원, and a pending or completed status with the
 * event date. The constructor parses its string unless it is empty. loadItems appends records
 * without notifying the view, while clear empties the list and notifies.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundListAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater = null;

	public int position = 0;
    /**
     * Groups thousands and drops fractions, so 1234567 prints as 1,234,567.
     */
    DecimalFormat amountFormat = new DecimalFormat("#,##0");
    
	private List items = new ArrayList();
	
	public RefundListAdapter(Activity activity, String Data) {

		this.activity = activity;

		// Empty input leaves the list empty instead of being parsed.
		if(!Data.equals(""))
		{
			loadItems(Data);
		}

		inflater = (LayoutInflater) this.activity
				.getSystemService(this.activity.LAYOUT_INFLATER_SERVICE);
	}
	
	public void clear() {
		items.removeAll(items);
		notifyDataSetChanged();
	}
	
	public void loadItems(String Data)
	{
		// Malformed JSON or any missing key ends the loop at that record; records already added
		// remain, and the exception is discarded.
		try {
			JSONArray jArray = new JSONArray(Data);
			for (int ii = 0; ii < jArray.length(); ii++) {
				
			    Log.e("load222","ok");
				
				JSONObject jObject = jArray.getJSONObject(ii);

				RefundItem refunddata = new RefundItem( 
						jObject.getString("ind"),
						jObject.getString("appid"),
						jObject.getString("id"),
						jObject.getString("status"),
						jObject.getString("point"),
						jObject.getString("value_name"),
						jObject.getString("value_bank"),
						jObject.getString("value_bank_account"),
						jObject.getString("value_tel"),
						jObject.getString("message"),
						jObject.getString("event_time")
						);

				items.add(refunddata);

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

		// A recycled row is reused as is; all three text views are set again below, so no stale
		// text remains.
		if (convertView == null)

			view = inflater.inflate(R.layout.refund_item, null);

		
		TextView tv_Name = (TextView) view.findViewById(R.id.tv_Name);
		TextView tv_Point = (TextView) view.findViewById(R.id.tv_Point);
		TextView tv_Status = (TextView) view.findViewById(R.id.tv_Status);

		RefundItem item = (RefundItem) items.get(position);
		
		// keep the first character of the name and mask the rest with "O"
		String dimName = "";
		// Example: a three-character name becomes its first character plus OO; an empty name stays
		// empty.
		for(int i=0;i<item.getName().length();i++)
		{
			if(i==0)
			{
				dimName = item.getName().substring(0,1);
			}
			else
			{
				dimName = dimName + "O";
			}
			
		}
		
		tv_Name.setText(dimName);
		// Point must be a whole-number string, otherwise Long.parseLong throws
		// NumberFormatException.
		tv_Point.setText(amountFormat.format(Long.parseLong(item.getPoint())) +"원");
		
		// Only "wait" shows the pending label; any other status is shown as completed. Both labels
		// take the first ten characters of event_time, which throws if it is shorter.
		if(item.getStatus().equals("wait")){
		    tv_Status.setText("환급예정 ("+item.getEventTime().substring(0,10)+")");
		}
		else{
		    tv_Status.setText("환급완료 ("+item.getEventTime().substring(0,10)+")");
		}
		
		
		return view;
	}
}

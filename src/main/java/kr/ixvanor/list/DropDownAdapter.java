/*
 * Supplies spinner drop-down rows from a string array. The open list uses the spinner_row layout,
 * while the closed spinner keeps ArrayAdapter's default view built from the given resource id.
 */
package kr.ixvanor.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talkntalk.R;

public class DropDownAdapter extends ArrayAdapter{
	private Context context;
	private String[] items=new String[0];

	public DropDownAdapter(Context context, int textViewResourceId,String[] items) {
		super(context, textViewResourceId, items);
		this.context=context;
		this.items=items;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.spinner_row, parent, false);
		}

		// The text comes from the stored array by position, and a recycled row is reused when one
		// is given.
		TextView title = (TextView)convertView.findViewById(R.id.txt_row_content);
		title.setText(this.items[position]);
		return convertView;
	}
}

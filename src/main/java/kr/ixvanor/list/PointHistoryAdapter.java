/*
 * List adapter that parses a JSON array of point records into PointRecord objects and renders each
 * as a row with event time, a Korean label built from kind and states, and a signed, colored point
 * amount. The constructor loads the initial string, loadRecords appends more records, and clear
 * empties the list and refreshes the view.
 */
package kr.ixvanor.list;

import android.app.Activity;
import android.graphics.Color;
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

public class PointHistoryAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	public int position = 0;
	private List records; 
	private Activity activity;
	/**
	 * Groups thousands with commas, e.g. 12345 becomes 12,345, and shows zero as 0.
	 */
	DecimalFormat amountFormat = new DecimalFormat("#,##0");

	public PointHistoryAdapter(Activity activity, String recordsData) {

		records =  new ArrayList();
		this.activity = activity;		
		
		// An empty string skips parsing; null throws.
		if (recordsData.equals("") == false)
			loadRecords(recordsData);
		
		inflater = (LayoutInflater) this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}
	
	
	public void clear() {
		records.removeAll(records);
		this.notifyDataSetChanged();		
	}
	
	public void loadRecords(String recordsData) {

		// A malformed element or missing key ends the loop silently, keeping records parsed before
		// it.
		try {
			JSONArray arrayObject = new JSONArray(recordsData);
			for (int i = 0; i < arrayObject.length(); i++) {
				Log.e("load222", "ok");
				JSONObject object = arrayObject.getJSONObject(i);

				// Each record needs all seven keys; getString throws on a missing one.
				PointRecord pointRecord = new PointRecord(object.getString("ind"), object.getString("kind"),
						object.getString("states"), object.getString("points"), object.getString("after_points"),
						object.getString("event_time"), object.getString("memo"));
				records.add(pointRecord);
			}
		} catch (JSONException e) {

		}
	}

	public int getCount() {
		return records.size();
	}

	public Object getItem(int position) {
		return records.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Reuses convertView when given; otherwise inflates a new row without a parent.
		if (view == null) {
			view = inflater.inflate(R.layout.pointhistory_item, null);
		}
		TextView eventTime = (TextView) view.findViewById(R.id.tv_EventTime);
		TextView title = (TextView) view.findViewById(R.id.tv_Title);
		TextView point = (TextView) view.findViewById(R.id.tv_Point);
		
		PointRecord pointRecord = (PointRecord) records.get(position);
		
		eventTime.setText(pointRecord.getEventTime());

        String kind = "";
        
        // The label depends on kind and, for paired kinds, on states: "in" picks the reward
        // wording, any other value the cost wording. An unknown kind leaves the title empty.
        if (pointRecord.getKind().equals("msg") ) {
        	if (pointRecord.getStates().equals("in")) {
        		// The counterpart name is the memo text before the first comma, e.g. memo
        		// "abc,123" gives "abc"; a memo without a comma is used whole.
        		kind = pointRecord.getMemo().split(",")[0] + "님과의 쪽지 수신 보상";
        	} else {
        		kind = pointRecord.getMemo().split(",")[0] + "님과의 쪽지 발송 비용";
        	}
		} else  if (pointRecord.getKind().equals("msg_new") ) {
        	if (pointRecord.getStates().equals("in")) {
        		kind = "신규 쪽지 수신 보상";
       		} else {
       			kind = "신규 쪽지 발송 비용";
       		}
		} else if (pointRecord.getKind().equals("first_write_community")) {
			kind = "일일 첫토크 작성 보상";
		} else if (pointRecord.getKind().equals("attendance")) {
			kind = "출석체크 보상";
		} else if (pointRecord.getKind().equals("refund")) {
			kind = "환급 신청";
		} else if (pointRecord.getKind().equals("group_message")) {
			kind = "단체쪽지 발송 비용";
		} else if (pointRecord.getKind().equals("video")) {
			if (pointRecord.getStates().equals("in")) {
				kind = pointRecord.getMemo().split(",")[0] + "님과의 영상통화 보상";
			} else {
				kind = pointRecord.getMemo().split(",")[0] + "님과의 영상통화 비용";
     		}
		} else if (pointRecord.getKind().equals("audio")) {
			if (pointRecord.getStates().equals("in")) {
				kind = pointRecord.getMemo().split(",")[0] + "님과의 음성통화 보상";
			} else {
				kind = pointRecord.getMemo().split(",")[0] + "님과의 음성통화 비용";
        	}
		} else if (pointRecord.getKind().equals("gift")) {
			if (pointRecord.getStates().equals("in")) {
				kind = pointRecord.getMemo().split(",")[0] + "님에게 포인트 선물 받음";
			} else {
				kind = pointRecord.getMemo().split(",")[0] + "님에게 포인트 선물 보냄";
        	}
		} else if (pointRecord.getKind().equals("signup")) {
			kind = "가입축하포인트"; 
		} else if (pointRecord.getKind().equals("reward_nas")) {
			// The whole memo, commas included, follows the prefix.
			kind = "무료충전소-" + pointRecord.getMemo();
		} else if (pointRecord.getKind().equals("purchase")) {
			kind = "포인트충전";
		} else if (pointRecord.getKind().equals("chat")) {
			if (pointRecord.getStates().equals("in")) {
				kind = pointRecord.getMemo().split(",")[0] + "님과의 채팅 보상";
			} else {
				kind = pointRecord.getMemo().split(",")[0] + "님과의 채팅 비용";
        	}
		} else if (pointRecord.getKind().equals("photo")) {
			// Photo rows use fixed wording and ignore memo.
			if (pointRecord.getStates().equals("in")) {
				kind = "사진 수신 보상";
			} else {
				kind = "사진 발송 비용";
        	}
		} 
        	 
		title.setText(kind);
		
		// Incoming amounts are green and unsigned; all others are red with a leading minus, e.g.
		// points "1500" not "in" shows -1,500.
		if (pointRecord.getStates().equals("in")) {
			point.setTextColor(Color.parseColor("#00a282"));
			// points must parse as a long; a value such as "12.5" throws NumberFormatException.
			point.setText(amountFormat.format(Long.parseLong(pointRecord.getPoints())));
		}
		else {
			point.setTextColor(Color.parseColor("#f66363"));
			point.setText("-" + amountFormat.format(Long.parseLong(pointRecord.getPoints())) );
		}
							
		return view;
	}
}

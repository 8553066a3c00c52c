package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.widget.Toast;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventNoticeCallback implements ResultCallback {
	final MainActivity activity;

	EventNoticeCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Boolean result, String strResult) {
		try {
			if (result) {
				JSONObject j = new JSONObject(strResult);
				String strResult_ = j.getString("result");
				if ("success".equals(strResult_)) {
					JSONArray notAry = j.getJSONArray("noticeList");
					SharedPreferences pref = activity.getSharedPreferences("dontShowNotice2", Activity.MODE_PRIVATE);
					for (int i = 0; i < notAry.length(); i++) {
						JSONObject notJ = notAry.getJSONObject(i);
						Long now = System.currentTimeMillis();
						Long old = Long.valueOf(pref.getString(notJ.getString("ind"), "0"));
						Long calc = Long.valueOf(now - old);
						if (calc > DateUtils.DAY_IN_MILLIS) {
							if (!IxvaNorApplication.getLogs().contains(notJ.getString("ind"))) {
								if (IxvaNorApplication.getSex().equals("m")) {
									if (notJ.getInt("use_man") != 0) {
										Intent intent = new Intent(activity.context, DialogNotice2.class);
										intent.putExtra("ind", notJ.getString("ind"));
										if (IxvaNorApplication.getSex().equals("m")) {
											intent.putExtra("content", notJ.getString("eventnotice_man"));
										} else {
											intent.putExtra("content", notJ.getString("eventnotice_female"));
										}
										intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
										activity.startActivity(intent);
										break;
									}
								} else {
									if (notJ.getInt("use_female") != 0) {
										Intent intent = new Intent(activity.context, DialogNotice2.class);
										intent.putExtra("ind", notJ.getString("ind"));
										if (IxvaNorApplication.getSex().equals("m")) {
											intent.putExtra("content", notJ.getString("eventnotice_man"));
										} else {
											intent.putExtra("content", notJ.getString("eventnotice_female"));
										}
										intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
										activity.startActivity(intent);
										break;
									}
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}

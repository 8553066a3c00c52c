package kr.ixvanor.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the unread count from the reply into the shared static tab badge.
 */
class UnreadCountCallback implements ResultCallback {
	final MainTabsFragment fragment;

	UnreadCountCallback(MainTabsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Boolean success, String result) {
		if (success) {	
			try {
				JSONObject jsonObject = new JSONObject(result);
				if ("success".equals(jsonObject.getString("result"))) {
					// Exactly "0" hides the badge; any other string, including "00", is shown as
					// it is.
					if (jsonObject.getString("data").equals("0")) {
						// The text is reset before hiding, so the hidden badge never holds a stale
						// count.
						MainTabsFragment.unreadBadge.setText("0");
						MainTabsFragment.unreadBadge.setVisibility(View.INVISIBLE);
					} else {
						Log.e("devTag",jsonObject.getString("data"));
						MainTabsFragment.unreadBadge.setText( jsonObject.getString("data"));
						MainTabsFragment.unreadBadge.setVisibility(View.VISIBLE);
					}
				} else {
					// A reply that is not "success" is treated as zero unread and hides the badge.
					MainTabsFragment.unreadBadge.setText("0");
					MainTabsFragment.unreadBadge.setVisibility(View.INVISIBLE);
				}
			} catch (JSONException e) {
				// A malformed reply leaves the badge unchanged.
				Toast.makeText(fragment.context, e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}

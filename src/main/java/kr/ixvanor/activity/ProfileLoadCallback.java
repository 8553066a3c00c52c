package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the name, sex/age and photo views from the profile reply.
 */
class ProfileLoadCallback implements ResultCallback {
	final MoreTabFragment fragment;
	
	ProfileLoadCallback(MoreTabFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(Boolean success, String result) {
		if (success) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if ("success".equals(jsonObject.getString("result"))) {
					fragment.nameView.setText(jsonObject.getString("nickname"));
					
					String sexAge = null;
					
					// Every value other than "f" is shown as male.
					if (jsonObject.getString("sex").equals("f")) {
						sexAge = "(여 " + jsonObject.getString("age") + "세)";
					} else {
						sexAge = "(남 " + jsonObject.getString("age") + "세)";
					}
					fragment.sexAgeView.setText(sexAge);
					
					// An empty URL skips loading and keeps the current image; a missing key throws
					// and shows a toast.
					if (!"".equals(jsonObject.getString("profile_img_url"))) {
						fragment.profileImageLoader.setImage(jsonObject.getString("profile_img_url"), fragment.profileView);
					}
					// Set only after a successful load, so the photo is clickable only once a
					// profile has arrived.
					fragment.profileView.setOnClickListener(new ProfileClickListener(this));
				}
			} catch (JSONException e) {
				Toast.makeText(fragment.getActivity(), e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Failure of the request itself gets the generic connection message.
			Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}
	}
}

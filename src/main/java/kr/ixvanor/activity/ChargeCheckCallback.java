package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the point price for a message and either sends it or opens the charge dialog.
 */
class ChargeCheckCallback implements ResultCallback {
	final NearListFragment owner;
	final String peerId;
	final String peerNickname;
	final String peerSex;
	final String peerAge;
	final String peerDistance;
	
	ChargeCheckCallback(NearListFragment owner, String peerId, String peerNickname, String peerSex, String peerAge, String peerDistance) {
		this.owner = owner;
		this.peerId = peerId;
		this.peerNickname = peerNickname;
		this.peerSex = peerSex;
		this.peerAge = peerAge;
		this.peerDistance = peerDistance;
	}
	
	@Override
	public void onResult(Boolean success, String result) {
		if (success) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if ("success".equals(jsonObject.getString("result"))) {
					// Sends when the user's points cover the price, 100 of 100 too. A non-numeric
					// value throws NumberFormatException, which this catch does not handle.
					if (Integer.valueOf(jsonObject.getString("price_msg")).intValue() <= Integer.valueOf(IxvaNorApplication.getPoint()).intValue()) {
						owner.openChatOrTalk(owner.userId, peerId, peerNickname, peerSex, peerAge, jsonObject.getString("price_msg"), peerDistance);
					} else {
						Intent intent = new Intent(owner.context, DialogCharge.class);
						intent.putExtra("message", "포인트가 부족하여 쪽지를 보낼수 없습니다.\n 쪽지 전송시 " 
								+ jsonObject.getString("price_msg") + "포인트가 요구되므로, 포인트를 충전후 이용해주세요. ");
						// SINGLE_TOP keeps repeated taps from stacking charge dialogs.
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						owner.startActivity(intent);
					}
				}	
			} catch (JSONException e) {
				Toast.makeText(owner.context, e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Failure of the request itself gets the generic connection message.
			Toast.makeText(owner.context, owner.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}
	}
}

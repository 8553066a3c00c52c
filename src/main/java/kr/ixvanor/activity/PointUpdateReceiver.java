/*
 * Broadcast receiver for a VideoChatActivity that acts only on the update_point action. For that
 * action it refreshes charge info and plays the gift animation for 2000 ms. It then toasts the
 * gifted amount.
 */
package kr.ixvanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

class PointUpdateReceiver extends BroadcastReceiver{
	
	final VideoChatActivity activity;
	
	PointUpdateReceiver(VideoChatActivity videoChatActivity) {
		activity = videoChatActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("talkntalkkr.ixvanor.update_point")) {
			String kind = intent.getStringExtra("kind");
			String target = intent.getStringExtra("target");
			String point = intent.getStringExtra("point");
			activity.requestChargeInfo();
			    activity.showGiftAnimation(R.anim.gift_animation,2000);
			  // The point extra is substituted into the send_gift_presented format string.
			  Toast.makeText(activity.context, String.format(activity.getResources().getString(R.string.send_gift_presented), point), Toast.LENGTH_SHORT).show();
			
			
			}

	}

}

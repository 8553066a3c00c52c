/*
 * Records the install referrer. It reads the referrer from the broadcast and reports it through
 * ApiClient, and ReferrerCallback stores it once the server answers with success.
 */
package kr.ixvanor.commonlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReferrerReceiver extends BroadcastReceiver {
	
	/**
	 * Package-private along with prefs, so ReferrerCallback can read both when the response
	 * arrives.
	 */
	String referrer = "";
	PrefManager prefs;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		prefs = new PrefManager(context);
		
		if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {

            referrer = intent.getExtras().getString("referrer");
            Logger.log("Referrer", "REFERRER: "+referrer);

            new ApiClient(context, "").logInstallReferrer(referrer, new ReferrerCallback(this));
		}
			

	}
}

/*
 * Logs the active network's type name when a connectivity change broadcast arrives, and only while
 * Logger has debug output enabled.
 */
package kr.ixvanor.commonlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction(); 

        // Any other action delivered to this receiver is ignored.
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
        	ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        	
        	connManager.getActiveNetworkInfo();
    	    connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        	
    	    NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
    	    // 연결된 네트워크가 없으면 처리하지 않는다
    	    if (activeNetwork == null) {
    	    	return;
    	    }
    	    // The branches below log this name; mobile and every other type are written with the
    	    // same tag and text.
    	    String typeName = activeNetwork.getTypeName();
       	  
    	    if (typeName.equals("MOBILE")) {
    	    	Logger.log("CONNECTIVITY_ACTION", "Network - > " + typeName);
    	    } else {
    	    	Logger.log("CONNECTIVITY_ACTION", "Network - > " + typeName);
    	    }
        }
    }
}

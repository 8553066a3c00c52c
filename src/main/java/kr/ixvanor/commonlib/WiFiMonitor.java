/*
 * Translates Wi-Fi radio, Wi-Fi network and mobile connectivity broadcasts into integer codes for
 * a WifiStateListener. Codes 0 to 4 describe the Wi-Fi radio. Codes 5 to 10 describe a network's
 * connection state and are the same for Wi-Fi and mobile. Nothing is reported while listener is
 * null.
 */
package kr.ixvanor.commonlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class WiFiMonitor extends BroadcastReceiver
{
	private WifiStateListener listener;
	private WifiManager wifiManager;
	private ConnectivityManager connectivityManager;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) {
			String action = intent.getAction();
			
			if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION))
			{
				// Radio state maps to code: disabled 0, disabling 1, enabled 2, enabling 3,
				// unknown 4.
				switch (wifiManager.getWifiState()) {
					case WifiManager.WIFI_STATE_DISABLING: 
						listener.onStateChanged(1);
						break;
					case WifiManager.WIFI_STATE_DISABLED: 
						listener.onStateChanged(0);
						break;
					case WifiManager.WIFI_STATE_ENABLING: 
						listener.onStateChanged(3);
						break;
					case WifiManager.WIFI_STATE_ENABLED: 
						listener.onStateChanged(2);
						break; 
					case WifiManager.WIFI_STATE_UNKNOWN: 
						listener.onStateChanged(4);
						break;
				}
			} else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
				// Only the Wi-Fi network is inspected in this branch; a null NetworkInfo sends
				// nothing.
				NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				
				if (networkInfo != null) {
					// Connection state maps to code: connected 5, connecting 6, disconnected 7,
					// disconnecting 8, suspended 9, unknown 10.
					if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
						if (networkInfo.isConnected()) {
							listener.onStateChanged(5);
						}
					} else if (networkInfo.getState() == NetworkInfo.State.CONNECTING) {
						listener.onStateChanged(6);
					} else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
						listener.onStateChanged(7);
					} else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTING) {
						listener.onStateChanged(8);
					} else if (networkInfo.getState() == NetworkInfo.State.SUSPENDED) {
						listener.onStateChanged(9);
					} else if (networkInfo.getState() == NetworkInfo.State.UNKNOWN) {
						listener.onStateChanged(10);
					}
				}
			} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

				// This branch reports the mobile network's state, using the same codes as the
				// Wi-Fi branch.
				NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

				if (networkInfo != null) {
					if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
						try {
							// Waits one second on the thread delivering the broadcast before
							// checking isConnected and reporting 5.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							// An interrupt is only printed, and the check below still runs.
							e.printStackTrace();
						}
						if (networkInfo.isConnected()) {
							listener.onStateChanged(5);
						}
					} else if (networkInfo.getState() == NetworkInfo.State.CONNECTING) {
						listener.onStateChanged(6);
					} else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
						listener.onStateChanged(7);
					} else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTING) {
						listener.onStateChanged(8);
					} else if (networkInfo.getState() == NetworkInfo.State.SUSPENDED) {
						listener.onStateChanged(9);
					} else if (networkInfo.getState() == NetworkInfo.State.UNKNOWN) {
						listener.onStateChanged(10);
					}
				}
			}
		}
	}
}

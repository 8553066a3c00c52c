/*
 * Callback that receives an int Wi-Fi state when it changes.
 */
package kr.ixvanor.commonlib;

public interface WifiStateListener {
	void onStateChanged(int wifiState);
}

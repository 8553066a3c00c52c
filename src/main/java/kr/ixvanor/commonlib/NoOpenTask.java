/*
 * Saves true under the popup's URL as a preference key, so the flag is tied to that page, then
 * finishes the activity.
 */
package kr.ixvanor.commonlib;

import android.app.Activity;

class NoOpenTask implements Runnable {

    final WebPopupBridge bridge;
    
    NoOpenTask(WebPopupBridge bridge) {
        super();
        this.bridge = bridge;
    }

    @Override
	public void run() {
    	// 다시 열지 않도록 저장
    	new PrefManager(bridge.context).putBoolean(bridge.url, true);
    	((Activity) bridge.context).finish();
    }
}

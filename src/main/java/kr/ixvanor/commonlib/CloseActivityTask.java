/*
 * Runnable that finishes the bridge's context as an Activity, on the handler's thread, after
 * JavaScript calls close.
 */
package kr.ixvanor.commonlib;

import android.app.Activity;

class CloseActivityTask implements Runnable {

    final WebPopupBridge bridge;
    
    CloseActivityTask(WebPopupBridge bridge) {
        super();
        this.bridge = bridge;
    }

     public void run() {
        ((Activity) bridge.context).finish();
    }
}

/*
 * Keeps at most one static wake lock, which turns the screen on dimmed and holds it until
 * releaseWakeLock is called.
 */
package kr.ixvanor.commonlib;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockHolder {
	private static PowerManager.WakeLock wakeLock = null;
	public static void releaseWakeLock(){
		if (wakeLock != null)
			wakeLock.release();
		wakeLock = null;
	}
	public static void acquireWakeLock(Context context){
		// Releasing the old lock first means repeated calls never leave an earlier lock held.
		if (wakeLock != null)
			wakeLock.release();
		wakeLock = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "WakeLock");
		wakeLock.acquire();
	}
}

/*
 * Handles the periodic pulse alarm and device boot. After boot it cancels and reschedules the
 * repeating pulse through AlarmScheduler. For a pulse aimed at this package, it forwards a
 * broadcast to receivers registered at runtime. Each delivery first takes a partial wake lock so
 * the CPU stays on while the code runs.
 */
package kr.ixvanor.commonlib;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

public class PulseAlarmBroadcastReceiver extends BroadcastReceiver
{
	private static PowerManager powerManager = null;
	private static int sdkVersion = Build.VERSION.SDK_INT;
	PowerManager.WakeLock wakeLock = null;
	private String mPackageData = null;
	
 
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		Logger.log("pulse", "AlarmBroadcastReceiver - action : " + action);
		
		powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "push");
		// The 5000 ms timeout releases the lock by itself, so no release call follows.
		wakeLock.acquire(5000);
		
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			AlarmScheduler.cancelPulse(context);
			// The interval comes from the c_delay_time preference and is 7 when unset.
			int reTime = AlarmScheduler.getIntPreference(context, "c_delay_time", 7);
			AlarmScheduler.scheduleRepeatingPulse(context, reTime);
		} else if (action.equals("common.pulse.Action")) {
			mPackageData = intent.getExtras().getString("DATA");
			
			Logger.log("pulse", "AlarmBroadcastReceiver - mPackageData : " + mPackageData + "   context.getPackageName() : " + context.getPackageName());

			// A pulse carrying another package's name is ignored.
			if (mPackageData.equals(context.getPackageName()))
			{
				Intent i = new Intent("talkntalkkr.ixvanor.pulse_push_server");
				// Only receivers registered through registerReceiver get this broadcast, not
				// receivers declared in the manifest.
				i.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
				context.sendBroadcast(i);
			}
		}
	}
}

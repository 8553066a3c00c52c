/*
 * Opens DialogLock in "set" or "unset" mode, chosen from the "lock" value stored in the "setting"
 * preferences.
 */
package kr.ixvanor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class LockClickListener implements View.OnClickListener
	{
	final Setting2Activity activity;

	LockClickListener(Setting2Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity.context, DialogLock.class);
		SharedPreferences settingPref = activity.getSharedPreferences("setting", Context.MODE_MULTI_PROCESS);
		
        String sLock = settingPref.getString("lock", "0");
        // A missing key defaults to "0", so the first use opens in "set" mode. Any stored value
        // other than "0", not only "1", opens "unset".
        if(sLock.equals("0"))
        {
        	intent.putExtra("workType", "set");
        }
        else
        {
        	intent.putExtra("workType", "unset");
        }       		
        
		activity.startActivity(intent);
	}
	}

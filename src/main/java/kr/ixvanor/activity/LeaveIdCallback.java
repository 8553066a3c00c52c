/*
 * Finishes account withdrawal once the server replies. On "success" it turns off auto login in
 * preferences and relaunches the app's launch activity. Other results do nothing, and errors show
 * toasts.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.PrefManager;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LeaveIdCallback implements ResultCallback
	{
	final LeaveIdClickListener parent;

	LeaveIdCallback(LeaveIdClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onResult(Boolean isSuccess, String result)
	{
		if (isSuccess)
		{
			try
			{
				JSONObject resultJson = new JSONObject(result);

				if ("success".equals(resultJson.getString("result")))
				{
					// 로그아웃시 자동로그인 체크 해제
					PrefManager pm = new PrefManager(parent.activity.getApplicationContext());
					// Clearing the flag before relaunching means the restarted app does not log in
					// automatically.
					pm.putBoolean("PREF_ISAUTOLOGIN", Boolean.valueOf(false));
					
					// 로딩 페이지에서 재시작
					Intent i = parent.activity.getBaseContext().getPackageManager()
						.getLaunchIntentForPackage(parent.activity.getBaseContext().getPackageName());
					// CLEAR_TOP removes the activities above the launch activity if it is already
					// in the task.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					parent.activity.startActivity(i);
				}
			}
			catch (JSONException e)
			{
				Toast.makeText(parent.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(parent.activity.context, parent.activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
		}
	}
	}

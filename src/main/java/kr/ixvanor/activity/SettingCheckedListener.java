/*
 * Saves each settings checkbox change to the "setting" preferences as "1" or "0", under a key
 * chosen by the checkbox id. The video checkbox is also sent to the server, and
 * SettingSwitchCallback handles that reply.
 */
package kr.ixvanor.activity;

import android.content.Context;
import android.widget.CompoundButton;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener
	{
	final Setting2Activity activity;

	SettingCheckedListener(Setting2Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		String value = (isChecked ? "1" : "0");
		String target = "";
		// The labeled block lets every case leave the switch and reach the common save below.
		Selector: {
			switch (buttonView.getId())
			{
			case R.id.cb_Alert:
				target = "alert";
				break Selector;
			case R.id.cb_Sound:
				target = "sound";
				break Selector;
			case R.id.cb_Vib:
				target = "vib";
				break Selector;
			case R.id.cb_Video:
				target = "video";
				ApiClient client = new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding));
				// The local value is saved right after this call, whatever the server later
				// replies.
				client.setVideoSetting(value, new SettingSwitchCallback(this));
				
				break Selector;
			case R.id.cb_Enter:
				target = "enter";
				break Selector;
			case R.id.cb_Video2:
				target = "video2";
				break Selector;
			default:
				break Selector;
			}
		}
		// commit writes synchronously, so the value is stored before this method returns.
		activity.getSharedPreferences("setting", Context.MODE_MULTI_PROCESS).edit().putString(target, value).commit();
	}
	}

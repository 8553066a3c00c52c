/*
 * Builds the settings screen. Each checkbox is filled from the "setting" preferences, where "1"
 * means on, and then gets a SettingCheckedListener. The back button closes the screen, and the
 * lock entry goes to LockClickListener. The leave entry opens a confirm dialog whose buttons go to
 * DismissClickListener and LeaveIdClickListener. initCheck needs setContentView to have run first,
 * since it looks the boxes up in the layout.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.talkntalk.R;

/**
 * App settings: alerts, sound, vibration, call receiving, enter-to-send, lock and withdrawal.
 * The switches are kept in the "setting" preferences with the same defaults the readers use.
 */
public class Setting2Activity extends Activity implements View.OnClickListener {

	Context context;

	ConfirmDialog leaveDialog = null;

	/**
	 * Any stored value other than "1" leaves the box unchecked. When the key is absent, defValue
	 * decides.
	 */
	private void initCheck(int id, String key, String defValue, SharedPreferences settingPref) {
		CheckBox checkBox = (CheckBox) findViewById(id);
		// The state is set before the listener, so opening the screen sends no setting.
		checkBox.setChecked("1".equals(settingPref.getString(key, defValue)));
		checkBox.setOnCheckedChangeListener(new SettingCheckedListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_Back:
				finish();
				break;
			case R.id.tv_Leave:
				// While leaveDialog is set, further taps on the leave entry open nothing, so
				// dialogs cannot stack.
				if (leaveDialog == null) {
					leaveDialog = new ConfirmDialog(this, "회원 탈퇴", "탈퇴하시면 포인트와 대화 내용이 모두 삭제됩니다.\n탈퇴하시겠습니까?", "확인", "취소", new DismissClickListener(this), new LeaveIdClickListener(this));
					// The dismiss listener is attached before show, so it is in place for every
					// way the dialog can close.
					leaveDialog.setOnDismissListener(new SettingDialogDismissListener(this));
					leaveDialog.show();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting2);

		context = this;

		((ImageButton) findViewById(R.id.bt_Back)).setOnClickListener(this);
		findViewById(R.id.tv_Lock).setOnClickListener(new LockClickListener(this));
		findViewById(R.id.tv_Leave).setOnClickListener(this);

		// MODE_MULTI_PROCESS makes Android reload the file when other processes have written to
		// it.
		SharedPreferences settingPref = getSharedPreferences("setting", Context.MODE_MULTI_PROCESS);
		initCheck(R.id.cb_Alert, "alert", "1", settingPref);
		initCheck(R.id.cb_Sound, "sound", "1", settingPref);
		initCheck(R.id.cb_Vib, "vib", "1", settingPref);
		initCheck(R.id.cb_Video, "video", "1", settingPref);
		// Enter-to-send is the only switch here that defaults to off ("0"). All the others default
		// to "1".
		initCheck(R.id.cb_Enter, "enter", "0", settingPref);
		initCheck(R.id.cb_Video2, "video2", "1", settingPref);
	}
}

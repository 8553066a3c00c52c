/*
 * Four-digit PIN screen whose behaviour depends on the workType extra. "set" takes a first entry,
 * switches to "confirm", and stores the PIN in the "setting" preferences under "lock" when the
 * second entry matches. "unset" removes the stored PIN if the entry equals it, and "check" opens
 * MainActivity when it does. Key presses fill inputPin from the first empty slot, and
 * updatePinColors paints each slot green or grey. Once four slots are filled, handleSubmit acts on
 * the current workType; firstPin holds the first entry only between "set" and "confirm".
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talkntalk.R;

public class DialogLock extends Activity implements View.OnClickListener {
	private Context context;
	/**
	 * handleSubmit changes this value: "set" becomes "confirm" after the first entry and goes back
	 * to "set" on a mismatch.
	 */
	String workType; // set, confirm, unset, check
	String[] firstPin = new String[4];
	String[] inputPin = new String[4];
	TextView tv_Message;
	TextView tv_Password1, tv_Password2, tv_Password3, tv_Password4;
	String[] pin = new String[4];

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_lock);
		context = this;

		workType = getIntent().getStringExtra("workType");
		tv_Message = (TextView) findViewById(R.id.tv_Message);
		tv_Password1 = (TextView) findViewById(R.id.tv_Password1);
		tv_Password2 = (TextView) findViewById(R.id.tv_Password2);
		tv_Password3 = (TextView) findViewById(R.id.tv_Password3);
		tv_Password4 = (TextView) findViewById(R.id.tv_Password4);

		TextView tv_Number0 = (TextView) findViewById(R.id.tv_Number0);
		TextView tv_Number1 = (TextView) findViewById(R.id.tv_Number1);
		TextView tv_Number2 = (TextView) findViewById(R.id.tv_Number2);
		TextView tv_Number3 = (TextView) findViewById(R.id.tv_Number3);
		TextView tv_Number4 = (TextView) findViewById(R.id.tv_Number4);
		TextView tv_Number5 = (TextView) findViewById(R.id.tv_Number5);
		TextView tv_Number6 = (TextView) findViewById(R.id.tv_Number6);
		TextView tv_Number7 = (TextView) findViewById(R.id.tv_Number7);
		TextView tv_Number8 = (TextView) findViewById(R.id.tv_Number8);
		TextView tv_Number9 = (TextView) findViewById(R.id.tv_Number9);
		TextView tv_Clear = (TextView) findViewById(R.id.tv_Clear);
		TextView tv_Back = (TextView) findViewById(R.id.tv_Back);

		tv_Number0.setOnClickListener(this);
		tv_Number1.setOnClickListener(this);
		tv_Number2.setOnClickListener(this);
		tv_Number3.setOnClickListener(this);
		tv_Number4.setOnClickListener(this);
		tv_Number5.setOnClickListener(this);
		tv_Number6.setOnClickListener(this);
		tv_Number7.setOnClickListener(this);
		tv_Number8.setOnClickListener(this);
		tv_Number9.setOnClickListener(this);
		tv_Clear.setOnClickListener(this);
		tv_Back.setOnClickListener(this);

		// workType must be non-null. "confirm" gets no message here because it is reached only
		// through handleSubmit, which sets its own text.
		if (workType.equals("set")) {
			tv_Message.setText("설정하실 비밀번호를 입력해주세요.");
		} else if (workType.equals("unset")) {
			tv_Message.setText("현재 비밀번호를 입력해주세요.");
		} else if (workType.equals("check")) {
			tv_Message.setText("비밀번호를 입력해주세요.");
		}
		
		// Logs only whether a PIN is stored, not its value.
		Log.e("isLock", String.valueOf(getSharedPreferences("setting", Context.MODE_MULTI_PROCESS).contains("lock")));
	}

	/**
	 * A slot counts as filled when it is non-null and non-empty. Back writes "" rather than null,
	 * so both must read as empty.
	 */
	private void updatePinColors() {
		if (inputPin[0] != null && !inputPin[0].equals("")) {
			tv_Password1.setTextColor(Color.parseColor("#00a584"));
		} else {
			tv_Password1.setTextColor(Color.parseColor("#CCCCCC"));
		}

		if (inputPin[1] != null && !inputPin[1].equals("")) {
			tv_Password2.setTextColor(Color.parseColor("#00a584"));
		} else {
			tv_Password2.setTextColor(Color.parseColor("#CCCCCC"));
		}

		if (inputPin[2] != null && !inputPin[2].equals("")) {
			tv_Password3.setTextColor(Color.parseColor("#00a584"));
		} else {
			tv_Password3.setTextColor(Color.parseColor("#CCCCCC"));
		}

		if (inputPin[3] != null && !inputPin[3].equals("")) {
			tv_Password4.setTextColor(Color.parseColor("#00a584"));
		} else {
			tv_Password4.setTextColor(Color.parseColor("#CCCCCC"));
		}
	}

	private void handleSubmit() {
		switch (workType) {
		case "set": {
			workType = "confirm";
			tv_Message.setText("한번더 입력해주세요.");
			// firstPin takes the filled array itself and inputPin gets a fresh one, so the second
			// entry cannot overwrite the first.
			firstPin = inputPin;
			inputPin = new String[4];
			updatePinColors();
			break;
		}
		case "confirm": {
			if (pinsMatch()) {
				// 비밀번호설정 끝
				SharedPreferences settings = getSharedPreferences("setting", Context.MODE_MULTI_PROCESS);
				// The four digits are stored concatenated: slots 1, 2, 3, 4 give "1234". The unset
				// and check branches compare against this same form.
				settings.edit().putString("lock", inputPin[0] + inputPin[1] + inputPin[2] + inputPin[3]).commit();
				Toast.makeText(context, "비밀번호가 설정되었습니다.", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// 일치하지 않경우 처음부터
				Toast.makeText(context, "두 비밀번호가 일치하지 않습니다.", Toast.LENGTH_SHORT).show();
				tv_Message.setText("설정하실 비밀번호를 입력해주세요.");
				workType = "set";
				inputPin = new String[4];
				// On a mismatch both arrays are cleared and the flow restarts from "set".
				firstPin = new String[4];
				updatePinColors();
			}
			break;
		}
		case "unset": {
			SharedPreferences settings = getSharedPreferences("setting", Context.MODE_MULTI_PROCESS);
			String current_lock = settings.getString("lock", "0");

			// A completed entry is always four characters, so the default "0" never matches; with
			// no stored PIN the compare fails.
			if (settings.getString("lock", "0").equals(inputPin[0] + inputPin[1] + inputPin[2] + inputPin[3])) {
				SharedPreferences prefs = getSharedPreferences("setting", Context.MODE_MULTI_PROCESS);
				prefs.edit().remove("lock").commit();

				finish();
				Toast.makeText(context, "비밀번호가 해지되었습니다.", Toast.LENGTH_SHORT).show();
			} else {
				// Both outcomes close the dialog; only the toast text differs.
				finish();
				Toast.makeText(context, "비밀번호가 일치하지 않습니다.", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case "check": {
			SharedPreferences settings = getSharedPreferences("setting", Context.MODE_MULTI_PROCESS);

			if (settings.getString("lock", "0").equals(inputPin[0] + inputPin[1] + inputPin[2] + inputPin[3])) {
				Intent intent = new Intent(context, MainActivity.class);
				// The bServiceRun extra must be present. When it is "1", all of this activity's
				// extras are copied to MainActivity along with service_run=true.
				if(getIntent().getStringExtra("bServiceRun").equals("1")){
					intent.putExtra("service_run", true);
					intent.putExtras(getIntent().getExtras());
				}
				// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task, removing
				// the activities above it instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);

				finish();
			} else {
				Toast.makeText(context, "비밀번호가 일치하지 않습니다.", Toast.LENGTH_SHORT).show();
				// A wrong PIN clears the slots so the user can retry without leaving the screen.
				inputPin = new String[4];
				updatePinColors();
			}
			break;
		}
		}
	}

	/**
	 * Compares slot by slot without stopping early. Every firstPin slot must be non-null, which
	 * holds after a completed first entry.
	 */
	private boolean pinsMatch() {
		boolean returnValue = true;
		for (int i = 0; i < 4; i++) {
			if (!firstPin[i].equals(inputPin[i])) {
				returnValue = false;
			}
		}
		return returnValue;
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Digits go in at index countEnteredDigits(), and Back empties the last filled slot. Filled
	 * slots therefore stay contiguous from index 0, so the count is also the next free index.
	 */
	private int countEnteredDigits() {
		int count = 0;
		for (int i = 0; i < 4; i++) {
			if (inputPin[i] != null && !inputPin[i].equals("")) {
				count ++;
			}
		}
		
		return count;
	}

	@Override
	public void onClick(View v) {
		// A press while all four slots are filled submits again instead of adding a digit.
		if (countEnteredDigits() == 4) {
			handleSubmit();
		} else {
			switch (v.getId()) {
			case R.id.tv_Number0:
				// With "1" and "2" entered the count is 2, so "0" lands in inputPin[2].
				inputPin[countEnteredDigits()] = "0";
				break;
			case R.id.tv_Number1:
				inputPin[countEnteredDigits()] = "1";
				break;
			case R.id.tv_Number2:
				inputPin[countEnteredDigits()] = "2";
				break;
			case R.id.tv_Number3:
				inputPin[countEnteredDigits()] = "3";
				break;
			case R.id.tv_Number4:
				inputPin[countEnteredDigits()] = "4";
				break;
			case R.id.tv_Number5:
				inputPin[countEnteredDigits()] = "5";
				break;
			case R.id.tv_Number6:
				inputPin[countEnteredDigits()] = "6";
				break;
			case R.id.tv_Number7:
				inputPin[countEnteredDigits()] = "7";
				break;
			case R.id.tv_Number8:
				inputPin[countEnteredDigits()] = "8";
				break;
			case R.id.tv_Number9:
				inputPin[countEnteredDigits()] = "9";
				break;
			case R.id.tv_Clear:
				inputPin = new String[4];
				break;
			case R.id.tv_Back:
				// With three digits entered, Back empties slot 2; with none entered it does
				// nothing.
				if (countEnteredDigits() > 0) {
					inputPin[countEnteredDigits() - 1] = "";
				}
			default:
				break;
			}

			updatePinColors();

			// Submission fires as soon as the fourth digit arrives, so no confirm key is needed.
			if (countEnteredDigits() == 4) {
				handleSubmit();
			}
		}
	}

	public void onDestroy() {
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
	}

	public void finish() {
		super.finish();
	}
}

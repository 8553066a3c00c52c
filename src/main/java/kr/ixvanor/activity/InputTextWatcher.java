package kr.ixvanor.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Turns the write button on while the input holds text and off when it is empty; a successful
 * send leaves the button disabled until typing enables it again.
 */
class InputTextWatcher implements TextWatcher {

	final ChatContentsViewActivity2 activity;

	InputTextWatcher(ChatContentsViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This runs on every change, including text set from code, so clearing the input also
		// disables the button.
		activity.writeButton.setEnabled(s.length() > 0);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}

package kr.ixvanor.commonlib;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class AlphanumericInputFilter implements InputFilter {
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Any non-ASCII letter or symbol in the chunk (source from start to end) rejects the whole
		// chunk. Null keeps the input unchanged.
		Pattern ps = Pattern.compile("^[a-zA-Z0-9]+$");
		if (!ps.matcher(source.subSequence(start, end)).matches()) {
			return "";
		}
		return null;
	}
}

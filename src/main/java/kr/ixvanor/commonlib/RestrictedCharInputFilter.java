/*
 * Input filter that drops typed text unless all of source matches the character-class pattern
 * below; null keeps it.
 */
package kr.ixvanor.commonlib;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class RestrictedCharInputFilter implements InputFilter {
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		Pattern ps = Pattern.compile("^[\ufffd\ufffd-\ufffd\ufffd-\ufffdR]+$");
		if (!ps.matcher(source).matches()) {
			return "";
		}
		return null;
	}
}

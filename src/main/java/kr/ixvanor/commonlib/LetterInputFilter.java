/*
 * Input filter that drops typed text unless all of source is ASCII letters only.
 */
package kr.ixvanor.commonlib;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class LetterInputFilter implements InputFilter {
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		Pattern ps = Pattern.compile("^[a-zA-Z]+$");
		if (!ps.matcher(source).matches()) {
			return "";
		}
		// Null keeps the text as typed.
		return null;
	}}

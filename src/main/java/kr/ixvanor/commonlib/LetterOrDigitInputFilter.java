/*
 * Input filter that drops an insertion if any char from start to end is not a letter or digit.
 */
package kr.ixvanor.commonlib;

import android.text.InputFilter;
import android.text.Spanned;

final class LetterOrDigitInputFilter implements InputFilter {
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
			if (!Character.isLetterOrDigit(source.charAt(i))) {
				return "";
			}
		}
		return null;
	}
}

/*
 * Input filter that drops typed text unless all of source is ASCII letters, digits, dots or at
 * signs.
 */
package kr.ixvanor.commonlib;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class EmailInputFilter implements InputFilter { 
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) { 
        Pattern ps = Pattern.compile("^[a-zA-Z0-9.@]+$"); 
        if(!ps.matcher(source).matches()) { 
            // Empty drops the insertion; null keeps it as typed.
            return "";
        } 
        return null ; 
    } 
}

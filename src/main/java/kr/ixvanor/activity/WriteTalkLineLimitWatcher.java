/*
 * Caps the write-talk text at ten lines. It saves the text before each change and restores it,
 * with the cursor at the end, when an edit reaches eleven lines.
 */
package kr.ixvanor.activity;

import android.text.Editable;
import android.text.TextWatcher;

class WriteTalkLineLimitWatcher implements TextWatcher {

    DialogWriteTalk dialog;
    String prevText;

    WriteTalkLineLimitWatcher(DialogWriteTalk dialog) {
        this.dialog = dialog;
        this.prevText = "";
    }

    public void afterTextChanged(Editable s) {
        // getLineCount counts laid-out lines, so wrapped lines count toward the limit.
        if (dialog.articleEdit.getLineCount() >= 11) {
            dialog.articleEdit.setText(prevText);
            dialog.articleEdit.setSelection(dialog.articleEdit.length());
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        prevText = s.toString();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

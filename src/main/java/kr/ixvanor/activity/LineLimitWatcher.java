/*
 * Caps the post editor at fewer than 11 lines by saving the text before each change and putting it
 * back when the new text is too long.
 */
package kr.ixvanor.activity;

import android.text.Editable;
import android.text.TextWatcher;

// Reverts the edit once the text reaches 11 lines.
class LineLimitWatcher implements TextWatcher {
    private String str;
    final CommunityWriteActivity activity;

    LineLimitWatcher(CommunityWriteActivity activity) {
        this.activity = activity;
        str = "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Saved on every change, so it always holds the text from just before the latest edit.
        str = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (activity.articleEdit.getLineCount() >= 11) {
            // setText fires this watcher again with the restored pre-edit text.
            activity.articleEdit.setText(str);
            // Moves the cursor to the end, because setText would otherwise leave it at the start.
            activity.articleEdit.setSelection(activity.articleEdit.length());
        }
    }
}

/*
 * Treats any editor action from the input field, whatever its id or key event, as a press of the
 * send button, handing sendButton to onClickWriteComplete.
 */
package kr.ixvanor.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 키보드의 완료 동작 시 메시지를 전송한다.
 */
class EditorSendListener implements TextView.OnEditorActionListener {
    final ChatContentsViewActivity activity;

    EditorSendListener(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent event) {
        activity.onClickWriteComplete(activity.sendButton);
        // Returning false leaves the action unconsumed, so the platform's default handling still
        // runs afterwards.
        return false;
    }
};

/*
 * Handles the reply to the read-all request. On "success" it shows a confirmation toast and
 * reloads the room list so the unread counts update. A parse error shows its message, and a failed
 * request is ignored.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ReadAllResultCallback
        implements ResultCallback {
    final ReadAllConfirmListener confirmListener;

    ReadAllResultCallback(
            ReadAllConfirmListener confirmListener
    ) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onResult(Boolean success, String body) {
        if (success) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                if ("success".equals(jsonObject.getString("result"))) {
                    // 정상 처리
                    Toast.makeText(confirmListener.readAllListener.fragment.context, "정상적으로 처리되었습니다.", Toast.LENGTH_SHORT).show();
                    // Runs after the toast, and only for a parseable "success" reply; other
                    // replies leave the list unchanged.
                    confirmListener.readAllListener.fragment.refreshList();
                }
            } catch (JSONException e) {
                Toast.makeText(confirmListener.readAllListener.fragment.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

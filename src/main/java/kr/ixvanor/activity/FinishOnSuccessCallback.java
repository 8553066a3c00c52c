/*
 * Closes the chat screen when the reply's "result" is "success". Any other result leaves it open
 * without feedback, a failed request is ignored, and malformed JSON shows the parser's message as
 * a short toast.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 요청이 성공하면 화면을 닫는 콜백.
 */
class FinishOnSuccessCallback implements ResultCallback {
    final ChatContentsViewActivity activity;

    FinishOnSuccessCallback(ChatContentsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean isSuccess, String jsonResponse) {
        if (isSuccess) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                if ("success".equals(jsonObject.getString("result"))) {
                    activity.finish();
                }
            } catch (JSONException e) {
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
};

/*
 * Handles the reply to the leave-all request. On "success" it shows a confirmation toast, reads
 * the returned value array and reloads the room list. A parse error shows its message, and a
 * failed request is ignored.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteAllResultCallback
        implements ResultCallback {
    final DeleteAllConfirmListener confirmListener;

    DeleteAllResultCallback(
            DeleteAllConfirmListener confirmListener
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
                    Toast.makeText(confirmListener.deleteAllListener.fragment.context, "정상적으로 처리되었습니다.", Toast.LENGTH_SHORT).show();
                    // getJSONArray throws if value is missing or not an array. The catch then
                    // skips refreshList, though the success toast has already appeared.
                    JSONArray jsonArray = jsonObject.getJSONArray("value");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonArray.getString(i);

                        try {
                            JSONObject param = new JSONObject();
                            param.put("data", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The list reloads only after a successful, parseable reply; otherwise the old
                    // rooms stay on screen.
                    confirmListener.deleteAllListener.fragment.refreshList();
                }
            } catch (JSONException e) {
                Toast.makeText(confirmListener.deleteAllListener.fragment.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }
}

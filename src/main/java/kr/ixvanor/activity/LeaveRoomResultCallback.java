/*
 * Handles the reply to leaving one chat room. The fragment's list reloads only when the JSON
 * result is "success". A parse error shows its message as a toast, and a failed request does
 * nothing, so the room stays listed.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LeaveRoomResultCallback
        implements ResultCallback {
    final LongClickConfirmListener confirmListener;

    LeaveRoomResultCallback(
            LongClickConfirmListener confirmListener
    ) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onResult(Boolean success, String body) {
        if(success) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                if("success".equals(jsonObject.getString("result"))) {
                    // success
                    confirmListener.longClickListener.fragment.refreshList();
                }
            } catch (JSONException e) {
                Toast.makeText(confirmListener.longClickListener.fragment.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }
}

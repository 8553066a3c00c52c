/*
 * Handles the reply to the first-login community post. On "success" it records the current time in
 * IxvaNorApplication.lastPostTime. For any successful request, it then schedules UploadDoneHandler
 * to load the rooms after 500 ms.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResultCallback implements ResultCallback {
    final ChatRoomListFragment fragment;

    UploadResultCallback(ChatRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Boolean success, String body) {
        if(success) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                if("success".equals(jsonObject.getString("result"))) {
                    IxvaNorApplication.lastPostTime = System.currentTimeMillis();

                    // getString throws if isFirst is missing; the catch shows a toast, and the
                    // delayed load below still runs.
                    if ("yes".equals(jsonObject.getString("isFirst"))) {

                    }
                }
            } catch (JSONException e) {
                Toast.makeText(fragment.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Posted after the try block, so a parse error or a non-success result still loads the
            // list; a failed request never does.
            new UploadDoneHandler(this
            ).sendEmptyMessageDelayed(0, 500);
        }
    }
}

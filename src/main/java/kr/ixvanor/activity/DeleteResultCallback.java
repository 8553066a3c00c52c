/*
 * Handles the server reply to a delete request. It shows a success or error toast, and on success
 * it also clears the stored "talk" preference. After any parsed reply it reloads the list as a new
 * set.
 */
package kr.ixvanor.activity;

import android.content.Context;
import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResultCallback implements ResultCallback {
    final CommunityFragment fragment;

    DeleteResultCallback(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Boolean result, String object) {
        try {
            if (result) {
                JSONObject jsonObj = new JSONObject(object);
                String status = jsonObj.getString("result");
                if ("success".equals(status)) {
                    // Writes an empty "talk" value into the "talksave" preferences and commits it
                    // synchronously.
                    fragment.getActivity().getSharedPreferences("talksave", Context.MODE_MULTI_PROCESS).edit().putString("talk", "").commit();
                    Toast.makeText(fragment.context, "삭제하였습니다.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.context, "처리중 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
                }
                // Steps back one page when possible; pageIndex 3 asks for page 2 and 0 stays 0.
                // Because newSet is true, loadList still resets pageIndex to 0 and the adapter is
                // cleared.
                int pageIndex = fragment.pageIndex;
                if (pageIndex > 0) {
                    pageIndex--;
                }
                fragment.loadList(fragment.category, pageIndex, true);
            }
        } catch (JSONException e) {
            Toast.makeText(fragment.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}

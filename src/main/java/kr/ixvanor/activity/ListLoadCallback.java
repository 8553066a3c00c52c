/*
 * Handles the reply to a list request. On a "success" status it fills the adapter for the current
 * viewMode, stores the page count and advances paging. A new set clears the adapter first, and a
 * further page is appended.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ListLoadCallback implements ResultCallback {
    final CommunityFragment fragment;
    /**
     * Whether this reply starts a fresh list, as decided by the caller of loadList.
     */
    final Boolean newSet;
    final String category;

    ListLoadCallback(CommunityFragment fragment, Boolean newSet, String category) {
        this.fragment = fragment;
        this.newSet = newSet;
        this.category = category;
    }

    @Override
    public void onResult(Boolean result, String object) {
        // Stops the pull-to-refresh spinner for every reply, including failed or malformed ones.
        fragment.refreshLayout.setRefreshing(false);
        try {
            if (result) {
                JSONObject jsonObj = new JSONObject(object);
                String status = jsonObj.getString("result");
                if ("success".equals(status)) {
                    // The adapter is chosen by viewMode when the reply arrives, not when the
                    // request was made.
                    if (fragment.viewMode == "image") {
                        if (newSet) fragment.imageAdapter.clear();
                        // "total_page" arrives as a string and must hold a decimal integer.
                        fragment.totalPages = Integer.parseInt(jsonObj.getString("total_page"));
                        fragment.imageAdapter.loadItems(jsonObj.getString("boardList"), category);
                        fragment.imageAdapter.notifyDataSetChanged();
                    } else {
                        if (newSet) fragment.textAdapter.clear();
                        fragment.totalPages = Integer.parseInt(jsonObj.getString("total_page"));
                        fragment.textAdapter.loadItems(jsonObj.getString("boardList"), category);
                        fragment.textAdapter.notifyDataSetChanged();
                    }
                    // Re-enables scroll paging only after a good page. A failure or a non-success
                    // status leaves canLoadMore false and pageIndex unchanged.
                    fragment.canLoadMore = true;
                    // For example, the first page of a new set moves pageIndex from 0 to 1, so the
                    // next scroll asks for page 1.
                    fragment.pageIndex++;
                }
            }
        } catch (JSONException e) {
            // A JSON error shows the parser message, and paging stays where it was.
            Toast.makeText(fragment.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Applies one page of near-list results to whichever adapter the current view mode uses. On
 * "success" it clears the adapter if asked, stores total_page, parses boardList with the filter
 * the request used, refreshes the view, re-enables loading and advances pageIndex. With
 * NearScrollListener this forms the paging loop. The scroll listener clears canLoadMore and
 * requests pageIndex, and this callback sets it again once the page arrives.
 */
package kr.ixvanor.activity;

import android.util.Log;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class NearPageCallback implements ResultCallback {
    final NearListFragment activity;
    /**
     * True for a fresh load after a filter, sort or delete, which drops the old rows; false
     * appends the next page.
     */
    final Boolean clearList;
    /**
     * Captured at request time, so the rows are parsed with the filter that produced them even if
     * genderFilter has changed since.
     */
    final String filter;

    NearPageCallback(NearListFragment activity, Boolean clearList, String filter) {
        this.activity = activity;
        this.clearList = clearList;
        this.filter = filter;
    }

    @Override
    public void onResult(final Boolean result, final String message) {
        // Stopped before anything else so the spinner ends on every outcome, including failures.
        activity.refreshLayout.setRefreshing(false);
        if (result) {
            try {
                JSONObject response = new JSONObject(message);
                String resultStr = response.getString("result");

                if ("success".equals(resultStr)) {
                    if (activity.viewMode == "image") {
                        if (clearList) {
                            activity.imageAdapter.clear();
                        }
                        // "total_page" is kept in totalPages; the scroll listener only loads more
                        // while totalPages >= pageIndex.
                        activity.totalPages = Integer.parseInt(response.getString("total_page"));
                        activity.imageAdapter.parseItems(response.getString("boardList"), this.filter);
                        activity.imageAdapter.notifyDataSetChanged();
                    } else {
                        if (clearList) {
                            activity.listAdapter.clear();
                        }
                        activity.totalPages = Integer.parseInt(response.getString("total_page"));
                        activity.listAdapter.parseItems(response.getString("boardList"), this.filter);
                        // A missing "total_count" throws here, after parsing but before
                        // notifyDataSetChanged and before loading is re-enabled.
                        Log.e("itemTotalCount", response.getString("total_count"));
                        activity.listAdapter.notifyDataSetChanged();
                    }
                    // Example: after page 0 arrives, pageIndex becomes 1 and the next bottom
                    // scroll requests page 1.
                    activity.canLoadMore = true;
                    activity.pageIndex++;
                }
            } catch (JSONException e) {
                // On a JSON error, and on a non-success result, canLoadMore and pageIndex stay
                // unchanged, so no further scroll load starts until something sets canLoadMore
                // again.
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(
                            activity.context,
                            activity.getActivity().getString(R.string.fail_to_connect),
                            Toast.LENGTH_SHORT)
                    .show();
        }
    }
}

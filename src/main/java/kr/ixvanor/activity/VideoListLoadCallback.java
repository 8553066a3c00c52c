package kr.ixvanor.activity;

import android.util.Log;
import android.widget.Toast;

import com.talkntalk.R;

import org.json.JSONException;
import org.json.JSONObject;

import kr.ixvanor.commonlib.ResultCallback;

/**
 * Callback for the video board list request.
 * Updates either the grid adapter (tab 1) or the list adapter (tab 2),
 * then advances the page index to allow pagination.
 */
class VideoListLoadCallback implements ResultCallback 
{
	final VideoListFragment fragment;
	final Boolean refresh;
	final String filter;
	// The tab the request was sent for.
	final int tab;
	
	VideoListLoadCallback(VideoListFragment fragment, Boolean refresh, String filter) 
	{
		this.fragment = fragment;
		this.refresh = refresh;
		this.filter = filter;
		this.tab = fragment.selectedTab;
	}
	
	@Override
	public void onResult(Boolean result, String response)
	{
		// The refresh spinner stops first, so it also stops on failure and on a non-success
		// result.
		fragment.refreshLayout.setRefreshing(false);
		// A reply for a tab that is no longer selected is dropped: selecting a tab reloads its list.
		if (tab != fragment.selectedTab)
		{
			return;
		}
		if (!result) 
		{
			Toast.makeText(fragment.context, fragment.getResources().getString(R.string.fail_to_connect) + "1", Toast.LENGTH_SHORT).show();
			return;
		}
		Log.e("VideoTalk", "0");
		try 
		{
			JSONObject obj = new JSONObject(response);
			if (!"success".equals(obj.getString("result"))) 
			{
				return;
			}
			Log.e("VideoTalk", "1");
			Log.e("VideoTalk", "1");
			// Only a refresh clears the rows, so an append keeps earlier pages in place.
			if (refresh) 
			{
				// The tab selected now is the one the request was sent for.
				if (fragment.selectedTab == 1) 
				{
					fragment.gridAdapter.clear();
				} 
				else 
				{
					fragment.listAdapter.clear();
				}
			}
			// totalPages holds total_page. ListScrollListener compares it with pageIndex to decide
			// whether more pages remain.
			fragment.totalPages = Integer.parseInt(obj.getString("total_page"));
			if (fragment.selectedTab == 1) 
			{
				fragment.gridAdapter.loadItems(obj.getString("boardList"), filter);
				fragment.gridAdapter.notifyDataSetChanged();
			} 
			else 
			{
				fragment.listAdapter.loadItems(obj.getString("boardList"), filter);
				fragment.listAdapter.notifyDataSetChanged();
			}
			// Loads are enabled again and the page advances only after a successful parse. A
			// failure leaves both unchanged, so scroll loading stays blocked.
			fragment.canLoadMore = true;
			fragment.pageIndex++;
		} 
		catch (JSONException e) 
		{
			Toast.makeText(fragment.context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}

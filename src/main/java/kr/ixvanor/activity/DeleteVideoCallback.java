/*
 * Handles the server's answer to deleting a post. On "success" it blanks the "video" entry in the
 * "talksave" preferences and shows a toast, and any other result shows an error toast. Both cases
 * reload the current filter from page 0 in replace mode.
 */
package kr.ixvanor.activity;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import kr.ixvanor.commonlib.ResultCallback;

/**
 * Callback for the video delete request.
 * On success, clears the saved "video" preference and refreshes the list.
 */
class DeleteVideoCallback implements ResultCallback 
{
	final VideoListFragment fragment;
	
	DeleteVideoCallback(VideoListFragment fragment) 
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(Boolean result, String response)
	{
		if (!result) 
		{
			return;
		}
		try 
		{
			JSONObject obj = new JSONObject(response);
			if ("success".equals(obj.getString("result"))) 
			{
				// commit writes synchronously, so the cleared value is stored before the reload
				// below runs.
				fragment.getActivity().getSharedPreferences("talksave", Context.MODE_MULTI_PROCESS).edit().putString("video", "").commit();
				Toast.makeText(fragment.context, "삭제하였습니다.", Toast.LENGTH_SHORT).show();
				fragment.loadVideoList(fragment.filterType, 0, true);
			} 
			else 
			{
				Toast.makeText(fragment.context, "처리중 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
				fragment.loadVideoList(fragment.filterType, 0, true);
			}
		} 
		catch (JSONException e) 
		{
			Toast.makeText(fragment.context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}

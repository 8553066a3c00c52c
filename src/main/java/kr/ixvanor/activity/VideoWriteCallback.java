/*
 * Reacts to the server's reply to a new video post. On "success" it records
 * IxvaNorApplication.lastPostTime and shows a points alert when "isFirst" is "yes". It then
 * broadcasts the video-list update action, which VideoListUpdateReceiver turns into a list
 * refresh, and closes the write screen. "limit" shows the server's own message in a dialog, and
 * any other result shows a generic upload-failure dialog.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the video post upload.
 * On success, records the write time, broadcasts to refresh the
 * community list, and finishes the activity.
 */
class VideoWriteCallback implements ResultCallback 
{
	final VideoWriteActivity activity;
	
	VideoWriteCallback(VideoWriteActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public void onResult(Boolean result, String response)
	{
		// A failed request returns silently and leaves the write screen open.
		if (!result) 
		{
			return;
		}
		try 
		{
			JSONObject obj = new JSONObject(response);
			if ("success".equals(obj.getString("result"))) 
			{
				// Set only on success; System.currentTimeMillis gives milliseconds since the
				// epoch.
				IxvaNorApplication.lastPostTime = System.currentTimeMillis();
				if ("yes".equals(obj.getString("isFirst"))) 
				{
					Intent alertIntent = new Intent(activity.context, DialogAlert.class);
					String alertText = "토크작성 포인트가 지급되었습니다.\n(1일 1회 지급)";
					alertIntent.putExtra("text", alertText);
					alertIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					activity.startActivity(alertIntent);
				}
				Intent broadcast = new Intent("talkntalkkr.ixvanor.update_video_list");
				// FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered in code,
				// so manifest-declared receivers are not launched.
				broadcast.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
				activity.sendBroadcast(broadcast);
				activity.finish();
			} 
			else if ("limit".equals(obj.getString("result"))) 
			{
				// A null button listener means tapping OK only dismisses the dialog, and the write
				// screen stays open.
				new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT)
					.setTitle(activity.getString(R.string.community_write_title))
					.setMessage(obj.getString("msg"))
					.setPositiveButton(activity.getResources().getString(R.string.ok), null)
					.show();
			} 
			else 
			{
				new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT)
					.setTitle(activity.getString(R.string.community_write_title))
					.setMessage(activity.getString(R.string.community_upload_fail))
					.setPositiveButton(activity.getString(R.string.ok), null)
					.show();
			}
		} 
		catch (JSONException e) 
		{
			Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Handles a server reply about a video chat request for a VideoChatActivity. A reply whose result
 * is "success" does nothing. Any other result opens a light-themed failure alert. A JSON error
 * shows its message as a toast, and a failed request shows the connection-failure toast.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VideoChatFailHandler implements ResultCallback{
	
	final VideoChatActivity activity;
	
	VideoChatFailHandler(VideoChatActivity videoChatActivity) {
		activity = videoChatActivity;
	}

	@Override
	public void onResult(Boolean result, String response) {
		if(result){
			try {
				JSONObject jl = new JSONObject(response);
				if(   "success"  .equals( jl.getString("result"))  ){
				}else{
						// The OK button has a null listener, so tapping it only dismisses the
						// alert.
						new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT)
								.setTitle(activity.getResources().getString(R.string.fail))
								.setMessage(activity.getResources().getString(R.string.fail_video_chat))
								.setPositiveButton(activity.getResources().getString(R.string.ok), null).show();
										
				       }
				} catch (JSONException e) {
					Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
		} else {
			Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
			}
		
	 }

}

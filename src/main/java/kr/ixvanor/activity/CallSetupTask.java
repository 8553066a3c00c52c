/*
 * Prepares the call machinery for a VideoChatActivity. Each run replaces the activity's signaling
 * client. The WebRTC client is built only while rtcClient is null, so later runs keep the existing
 * one. That client is built from preference values and the activity's video mode, then given the
 * activity's local and remote renderers.
 */
package kr.ixvanor.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;

import kr.ixvanor.rtc.ConnectionParameters;
import kr.ixvanor.rtc.RtcClient;
import kr.ixvanor.rtc.SignalingClient;

import org.webrtc.VideoRendererGui;

class CallSetupTask implements Runnable  {
	final VideoChatActivity activity;
	CallSetupTask(VideoChatActivity videoChatActivity) {
		activity = videoChatActivity;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@Override
	public void run() {
		activity.signaling = new SignalingClient(activity,activity.rtcServerInfo);
			if (activity.rtcClient == null) {
			        Point displaySize = new Point();
			        
			        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
			        // Absent STUN and TURN entries default to empty strings, and the codec
			        // defaults to VP9; MODE_MULTI_PROCESS lets values written by another process
			        // be read.
			        String stunInfo = activity.preferences.getStringInMode("STUN_INFO","",Context.MODE_MULTI_PROCESS);
		   			String turnInfo = activity.preferences.getStringInMode("TURN_INFO","",Context.MODE_MULTI_PROCESS);
		   			String turnId = activity.preferences.getStringInMode("TURN_ID","",Context.MODE_MULTI_PROCESS);
		   			String turnPw = activity.preferences.getStringInMode("TURN_PW","",Context.MODE_MULTI_PROCESS);
		   			String videoCodec = activity.preferences.getStringInMode("VIDEO_CODEC","VP9",Context.MODE_MULTI_PROCESS);
		   			boolean hwCodec = true;
		   			
			        // Only the video flag, the codec choices and the relay settings come from
			        // state here; every remaining numeric argument is passed as 0.
			        ConnectionParameters connectionParameters = new ConnectionParameters(activity.isVideoMode,
			        		false,
			        		0, 0, 0, 0,
			        		videoCodec,
			        		hwCodec,
			        		0,
			        		"opus",
			        		true,
			        		stunInfo,
			        		turnInfo,
			        		turnId,
			        		turnPw);
			        activity.rtcClient = new RtcClient();
			        // The activity is passed as both the first and the last argument, with the EGL
			        // context of VideoRendererGui; the renderers are attached only after init has
			        // run.
			        activity.rtcClient.init(activity, VideoRendererGui.getEGLContext(),connectionParameters, activity );
			        activity.rtcClient.setRenderers(activity.localRenderer,activity.remoteRenderer);
				}
	
	}

}

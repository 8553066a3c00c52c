// Stand-in for org.webrtc.SdpObserver (WebRTC's Android peer-connection library, not served as a
// jar): results of creating and setting session descriptions.
package org.webrtc;

public interface SdpObserver {
	public void onCreateSuccess(SessionDescription sdp);

	public void onSetSuccess();

	public void onCreateFailure(String error);

	public void onSetFailure(String error);
}

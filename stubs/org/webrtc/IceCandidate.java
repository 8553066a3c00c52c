// Stand-in for org.webrtc.IceCandidate (WebRTC's Android peer-connection library, not served as a
// jar): one candidate line with the media section it belongs to.
package org.webrtc;

public class IceCandidate {
	public final String sdpMid;
	public final int sdpMLineIndex;
	public final String sdp;

	public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
		this.sdpMid = sdpMid;
		this.sdpMLineIndex = sdpMLineIndex;
		this.sdp = sdp;
	}
}

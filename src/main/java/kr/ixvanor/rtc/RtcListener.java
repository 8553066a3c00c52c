package kr.ixvanor.rtc;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Events of the peer connection (RtcClient).
 */
public interface RtcListener {
	/** A local candidate to hand to the peer. */
	public void sendIceCandidate(IceCandidate candidate);

	/** The local offer or answer, set as local description, to hand to the peer. */
	public void sendSessionDescription(SessionDescription sdp);

	/** The peer's description has been set. */
	public void onRemoteDescription(SessionDescription sdp);

	/** A text from the peer over a data channel. */
	public void onDataChannelMessage(String message);

	/** Media connects: the call is up. */
	public void onIceConnected();

	/** The connection to the peer is gone. */
	public void onPeerLeft();
}

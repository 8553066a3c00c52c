/*
 * Carries a call's immutable settings into RtcClient.init. The hardware-acceleration flag goes to
 * the factory setup, and the STUN and TURN entries become ICE servers. preferCodec moves the two
 * codec names to the front of their SDP payload lists.
 */
package kr.ixvanor.rtc;

/**
 * Settings of one call's peer connection: media, codecs and the ICE servers (STUN uri, TURN uri
 * with its id and password; empty when not set).
 */
public class ConnectionParameters {
	public final boolean videoCallEnabled;
	public final boolean loopback;
	public final int videoWidth;
	public final int videoHeight;
	public final int videoFps;
	public final int videoStartBitrate;
	/**
	 * Null or empty leaves the SDP payload order as negotiated; the same holds for audioCodec.
	 */
	public final String videoCodec;
	public final boolean videoCodecHwAcceleration;
	public final int audioStartBitrate;
	public final String audioCodec;
	public final boolean cpuOveruseDetection;
	/**
	 * RtcClient adds a STUN or TURN server only when its uri is non-null and non-empty. turnId and
	 * turnPw are passed along with the TURN uri without checks.
	 */
	public final String stun;
	public final String turn;
	public final String turnId;
	public final String turnPw;

	public ConnectionParameters(boolean videoCallEnabled, boolean loopback,
			int videoWidth, int videoHeight, int videoFps, int videoStartBitrate,
			String videoCodec, boolean videoCodecHwAcceleration,
			int audioStartBitrate, String audioCodec, boolean cpuOveruseDetection,
			String stun, String turn, String turnId, String turnPw) {
		this.videoCallEnabled = videoCallEnabled;
		this.loopback = loopback;
		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		this.videoFps = videoFps;
		this.videoStartBitrate = videoStartBitrate;
		this.videoCodec = videoCodec;
		this.videoCodecHwAcceleration = videoCodecHwAcceleration;
		this.audioStartBitrate = audioStartBitrate;
		this.audioCodec = audioCodec;
		this.cpuOveruseDetection = cpuOveruseDetection;
		this.stun = stun;
		this.turn = turn;
		this.turnId = turnId;
		this.turnPw = turnPw;
	}
}

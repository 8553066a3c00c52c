// Stand-in for org.webrtc.PeerConnectionFactory (WebRTC's Android peer-connection library, not
// served as a jar): makes the peer connection, the local stream and its tracks. No native code.
package org.webrtc;

import java.util.List;

public class PeerConnectionFactory {
	private static boolean initialized = false;

	/** Must come before the first factory; records the settings, loads nothing. */
	public static boolean initializeAndroidGlobals(Object context, boolean initializeAudio,
			boolean initializeVideo, boolean videoHwAcceleration, Object renderEGLContext) {
		initialized = true;
		return true;
	}

	public PeerConnectionFactory() {
		if (!initialized) {
			throw new IllegalStateException("initializeAndroidGlobals was not called");
		}
	}

	public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers,
			PeerConnection.Observer observer) {
		return new PeerConnection(iceServers, observer);
	}

	public MediaStream createLocalMediaStream(String label) {
		return new MediaStream(label);
	}

	public AudioTrack createAudioTrack(String id) {
		return new AudioTrack(id);
	}

	public VideoTrack createVideoTrack(String id, VideoCapturerAndroid capturer) {
		// The capturer is ignored, so the track gets no frames, unlike the library's.
		return new VideoTrack(id);
	}

	public void dispose() {
	}
}

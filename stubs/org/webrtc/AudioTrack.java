// Stand-in for org.webrtc.AudioTrack (WebRTC's Android peer-connection library, not served as a
// jar): an audio track of a media stream.
package org.webrtc;

public class AudioTrack {
	private final String id;

	AudioTrack(String id) {
		this.id = id;
	}

	public String id() {
		return id;
	}
}

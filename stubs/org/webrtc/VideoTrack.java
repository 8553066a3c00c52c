// Stand-in for org.webrtc.VideoTrack (WebRTC's Android peer-connection library, not served as a
// jar): a video track with the renderers it is shown in.
package org.webrtc;

import java.util.LinkedList;
import java.util.List;

public class VideoTrack {
	private final String id;
	public final List<VideoRenderer> renderers = new LinkedList<VideoRenderer>();

	VideoTrack(String id) {
		this.id = id;
	}

	public String id() {
		return id;
	}

	public void addRenderer(VideoRenderer renderer) {
		renderers.add(renderer);
	}
}

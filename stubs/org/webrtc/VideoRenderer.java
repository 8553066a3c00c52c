// Stand-in for org.webrtc.VideoRenderer (WebRTC's Android peer-connection library, not served as a
// jar): a video track's output, handed to a drawing target (Callbacks). No frames are drawn here.
package org.webrtc;

public class VideoRenderer {
	/** A drawing target; VideoRendererGui.create makes them. */
	public static interface Callbacks {
	}

	public final Callbacks callbacks;

	public VideoRenderer(Callbacks callbacks) {
		this.callbacks = callbacks;
	}
}

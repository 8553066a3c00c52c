// Stand-in for org.webrtc.VideoCapturerAndroid (WebRTC's Android peer-connection library, not
// served as a jar): the camera a local video track comes from. It opens no camera; it keeps which
// one (front or back) is in use.
package org.webrtc;

public class VideoCapturerAndroid {
	private boolean frontFacing = true;
	private boolean disposed = false;

	private VideoCapturerAndroid() {
	}

	/** deviceName "" takes the default camera, the front one. */
	public static VideoCapturerAndroid create(String deviceName) {
		VideoCapturerAndroid capturer = new VideoCapturerAndroid();
		capturer.frontFacing = !"back".equals(deviceName);
		return capturer;
	}

	public boolean isFrontFacing() {
		return frontFacing;
	}

	/** Swaps front and back camera; the runnable, if any, runs when done. */
	public boolean switchCamera(Runnable switchDone) {
		if (disposed) {
			return false;
		}
		// Swaps at once even with one camera, unlike the library.
		frontFacing = !frontFacing;
		if (switchDone != null) {
			switchDone.run();
		}
		return true;
	}

	public void dispose() {
		disposed = true;
	}
}

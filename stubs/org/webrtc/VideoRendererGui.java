// Stand-in for org.webrtc.VideoRendererGui (WebRTC's Android peer-connection library, not served as
// a jar): lays out video renderers in a GLSurfaceView. It draws nothing; each renderer keeps the
// place and scaling it was given, and the view's ready callback runs once the view is set.
package org.webrtc;

import android.opengl.EGLContext;
import android.opengl.GLSurfaceView;

public class VideoRendererGui {
	public static enum ScalingType {
		SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
	}

	/** A place in the view, in percent of its width and height. */
	public static class Renderer implements VideoRenderer.Callbacks {
		public int x, y, width, height;
		public ScalingType scalingType;
		public final boolean mirror;

		Renderer(int x, int y, int width, int height, ScalingType scalingType, boolean mirror) {
			this.mirror = mirror;
			setPosition(x, y, width, height, scalingType);
		}

		void setPosition(int x, int y, int width, int height, ScalingType scalingType) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.scalingType = scalingType;
		}
	}

	/** Sets the view; onReady runs on the view's thread once the view can take renderers. */
	public static synchronized void setView(GLSurfaceView view, Runnable onReady) {
		if (onReady != null) {
			// Posted to the UI thread at once; the library runs it on the GL thread after the
			// surface is created.
			view.post(onReady);
		}
	}

	/** The EGL context renderers share; none without a real GL surface. */
	public static synchronized EGLContext getEGLContext() {
		return null;
	}

	public static synchronized VideoRenderer.Callbacks create(int x, int y, int width, int height,
			ScalingType scalingType, boolean mirror) {
		return new Renderer(x, y, width, height, scalingType, mirror);
	}

	public static synchronized void update(VideoRenderer.Callbacks renderer, int x, int y, int width,
			int height, ScalingType scalingType) {
		if (renderer != null) {
			((Renderer) renderer).setPosition(x, y, width, height, scalingType);
		}
	}
}

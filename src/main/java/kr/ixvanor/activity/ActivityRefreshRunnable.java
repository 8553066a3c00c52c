/*
 * Runnable that, when run, calls onRenderReady on the VideoChatActivity it holds.
 */
package kr.ixvanor.activity;

class ActivityRefreshRunnable implements Runnable{

		final VideoChatActivity activity;
		ActivityRefreshRunnable(VideoChatActivity videoChatActivity) {
			activity = videoChatActivity;
		}

		@Override
		public void run() {
			activity.onRenderReady();

		}
		
}

/*
 * Stops the gift animation and sets its layout to GONE, so it no longer takes space on screen.
 */
package kr.ixvanor.activity;

import android.view.View;

class StopGiftAnimationTask implements Runnable
	{
	final VideoChatActivity activity;

	StopGiftAnimationTask(VideoChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.giftAnimation.stop();
		activity.giftAnimationLayout.setVisibility(View.GONE);
	}
	}

package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;

class CallTimerHandler extends Handler
	{
	final VideoChatActivity activity;

	CallTimerHandler(VideoChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// Reschedules before updating, so the timer keeps ticking every second until the messages
		// are removed.
		this.sendEmptyMessageDelayed(0, 1000L);
		activity.elapsedSeconds++;
		// elapsedSeconds counts seconds. For example, 75 shows "01:15".
		activity.statusText.setText(String.format("%02d:%02d", activity.elapsedSeconds / 60, activity.elapsedSeconds % 60));
		
		
		// 포인트 차감
		if ("send".equals(activity.kind))
		{
			// Only the sending side pays. A charge is made each time the counter reaches
			// nextPaymentSecond, which then moves 30 seconds ahead, e.g. 30 → 60.
			if (activity.elapsedSeconds == activity.nextPaymentSecond)
			{
				activity.requestPayment();
				activity.nextPaymentSecond += 30;
			}
		}
	}
	}

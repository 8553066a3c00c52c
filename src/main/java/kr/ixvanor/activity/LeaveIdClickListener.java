/*
 * Sends the leaveId request for the current member, with LeaveIdCallback handling the reply. It
 * then closes the leave dialog without waiting for the reply.
 */
package kr.ixvanor.activity;

import android.view.View;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;

class LeaveIdClickListener implements View.OnClickListener
	{
	final Setting2Activity activity;

	LeaveIdClickListener(Setting2Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ApiClient client = new ApiClient(activity.context, activity.getString(R.string.waitingloagding));
		client.leaveId(IxvaNorApplication.getMemberId(), new LeaveIdCallback(this));
		
		activity.leaveDialog.dismiss();
	}
	}

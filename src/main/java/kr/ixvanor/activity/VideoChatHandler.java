/*
 * On its message it sends a receive-call request built from activity.items, which
 * VideoSelectCallback fills just before it posts. The reply goes to VideoChatResponseHandler2.
 */
package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;

class VideoChatHandler extends Handler {
  final MainActivity activity;

  VideoChatHandler(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    {
      ApiClient apiClient = new ApiClient(this.activity.context, activity.getResources().getString(R.string.waitingloagding));
      // The item order is fixed: 0 result, 1 peer id, 2 call status, 3 call type. The status is
      // flipped, so "send" goes out as "receive" and anything else as "send".
      apiClient.receiveCall(this.activity.items[1],
          IxvaNorApplication.getNickname(),
          IxvaNorApplication.getMemberId(),
          this.activity.items[0],
          ("send".equals(this.activity.items[2]) ? "receive" : "send"),
          this.activity.items[3],
          new VideoChatResponseHandler2(this));
    }
  }
}

/*
 * Binds the chat screen to the push service. On connect it wraps the binder with
 * PushProcStub.asInterface, stores the result on the activity and registers the current user id.
 * On disconnect it clears the stored interface, so activity code must null-check socketService.
 */
package kr.ixvanor.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import kr.ixvanor.model.PushProcStub;

class ChatServiceConnection implements ServiceConnection {
	final ChatContentsViewActivity activity;

	ChatServiceConnection(ChatContentsViewActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.socketService = PushProcStub.asInterface(service);

		try {
			if(activity.socketService != null) {
				activity.socketService.registerDevice(activity.myUserId);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.socketService = null;
	}
}

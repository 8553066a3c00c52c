package kr.ixvanor.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import kr.ixvanor.model.PushProcStub;

/**
 * ServiceConnection for the remote service.
 * On connect, obtains its interface and passes it the user id;
 * on disconnect, clears it.
 */
class RemoteServiceConnection implements ServiceConnection 
{
	final VideoListFragment fragment;
	
	RemoteServiceConnection(VideoListFragment fragment) 
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) 
	{
		// The interface is kept only while the service is bound and is cleared again in
		// onServiceDisconnected.
		fragment.pushService = PushProcStub.asInterface(service);
		if (fragment.pushService != null) 
		{
			try 
			{
				// The user id is registered on every connect, including each reconnect.
				fragment.pushService.registerDevice(fragment.myId);
			} 
			catch (RemoteException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) 
	{
		fragment.pushService = null;
	}
}

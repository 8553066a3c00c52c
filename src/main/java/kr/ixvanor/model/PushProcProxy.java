/*
 * Client-side Binder proxy for PushProc. Each method writes the interface token and its arguments
 * to a Parcel and calls transact with a fixed code. It then rethrows any remote exception through
 * readException and reads the result. Both Parcels are recycled in finally, even when the call
 * throws. The codes must match PushProcStub.onTransact: 1 getPushStatus, 2 registerDevice, 3
 * unregisterDevice, 4 getPushToken, 5 notifyPeer. Flags of 0 make each call wait for the reply.
 */
package kr.ixvanor.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * PushProc의 Proxy 클래스
 *
 * @see PushProc
 */
class PushProcProxy implements PushProc {
    private IBinder remote;


    PushProcProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        // Returns the wrapped binder, so asInterface on it yields this interface again.
        return remote;
    }

    @Override
    public void registerDevice(String userId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The token must equal the descriptor the stub checks with enforceInterface, or the
            // call fails on the service side.
            _data.writeInterfaceToken("kr.ixvanor.aidl.IPushProc");
            _data.writeString(userId);
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void unregisterDevice(String userId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("kr.ixvanor.aidl.IPushProc");
            _data.writeString(userId);
            remote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getPushToken() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken("kr.ixvanor.aidl.IPushProc");
            remote.transact(4, _data, _reply, 0);
            _reply.readException();
            // The string is read only after readException, matching the stub writing
            // writeNoException before the result.
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean notifyPeer(String peerSockId, String type, String payload)
            throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("kr.ixvanor.aidl.IPushProc");
            _data.writeString(peerSockId);
            _data.writeString(type);
            _data.writeString(payload);
            remote.transact(5, _data, _reply, 0);
            _reply.readException();
            // Booleans travel as ints, so any nonzero value reads as true.
            _result = (0 != _reply.readInt());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public int getPushStatus(int arg0) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken("kr.ixvanor.aidl.IPushProc");
            // The int argument is the only payload; code 1 selects getPushStatus on the stub.
            _data.writeInt(arg0);
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

}

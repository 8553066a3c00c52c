/*
 * Service-side Binder base for PushProc: a subclass supplies the five methods, and onTransact
 * dispatches calls arriving from other processes. Each case checks the interface token, reads
 * arguments in the order the proxy wrote them, and calls the method. It writes no-exception and
 * then the result, the same order the proxy reads. asInterface gives callers either the local
 * object or a PushProcProxy.
 */
package kr.ixvanor.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * PushProc의 Stub 클래스
 *
 * @see PushProc
 */
public abstract class PushProcStub extends Binder implements PushProc {

    // 같은 프로세스면 로컬 객체를, 아니면 Proxy로 감싸서 반환
    public static PushProc asInterface(IBinder obj) {
        // A null binder yields null rather than a proxy.
        if ((obj == null)) {
            return null;
        }

        // queryLocalInterface finds an object only when the service lives in the calling process,
        // so calls then skip Parcel marshalling.
        IInterface iin = obj.queryLocalInterface("kr.ixvanor.aidl.IPushProc");
        if (((iin != null) && (iin instanceof PushProc))) {
            return ((PushProc) iin);
        }
        return new PushProcProxy(obj);
    }


    // 외부 프로세스에서 호출이 들어왔을 때 Service 쪽에서 처리하는 메소드
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        String descriptor = "kr.ixvanor.aidl.IPushProc";
        switch (code) {
            // Answers the Binder framework's descriptor query with the interface name.
            case INTERFACE_TRANSACTION: {
                reply.writeString(descriptor);
                return true;
            }
            case 2: {
                // Rejects a Parcel whose token differs from the descriptor by throwing before any
                // method runs.
                data.enforceInterface(descriptor);
                String _arg0;
                _arg0 = data.readString();
                registerDevice(_arg0);
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface(descriptor);
                String _arg0;
                _arg0 = data.readString();
                unregisterDevice(_arg0);
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface(descriptor);
                String _result = getPushToken();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case 5: {
                data.enforceInterface(descriptor);
                // Java evaluates arguments left to right, so the three strings are read in the
                // order the proxy wrote them: peerSockId, type, payload.
                boolean _result = notifyPeer(data.readString(),
                        data.readString(), data.readString());
                reply.writeNoException();
                // true is written as 1 and false as 0, matching the proxy's nonzero test.
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case 1: {
                data.enforceInterface(descriptor);
                int _result = getPushStatus(data.readInt());
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
        }
        // Unknown codes go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}

package kr.ixvanor.model;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * "kr.ixvanor.aidl.IPushProc" AIDL 인터페이스
 * Stub과 Proxy는 별도 파일로 나누어져 있음
 * @see PushProcStub
 * @see PushProcProxy
 */
public interface PushProc extends IInterface {

    /**
     * Each call is sent as a binder transaction with its own code; the code table in PushProcStub
     * and PushProcProxy must stay in step with these methods.
     */
    public void registerDevice(String userId) throws RemoteException;
    
    public void unregisterDevice(String userId) throws RemoteException;
    
    public String getPushToken() throws RemoteException;
    
    public boolean notifyPeer(String peerSockId, String type, String payload) throws RemoteException;
    
    public int getPushStatus(int pushEnabled) throws RemoteException;
}

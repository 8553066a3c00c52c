/*
 * Native bindings to the encryptjni library, loaded once at first class initialization.
 */
package kr.ixvanor.encrypt;

public class EncryptJNI {
	static {
		System.loadLibrary("encryptjni"); 
	}

	public native String encryptString(String str);
	public native String decryptString(String str);
	public native void deleteString();
	
}

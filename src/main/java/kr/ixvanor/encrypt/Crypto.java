/*
 * Wraps EncryptJNI to encrypt or decrypt a string, making a new instance per call and calling
 * deleteString after taking the result.
 */
package kr.ixvanor.encrypt;

public class Crypto {
	
	public static String encrypt(String plainStr) {
		// Empty input returns empty; null input throws NullPointerException.
		if ("".equals(plainStr)) {
			return "";
		} else {	
			EncryptJNI encrypter = new EncryptJNI();
			String result = encrypter.encryptString(plainStr.toString());
			encrypter.deleteString();
			return (result);
		}
	}

	public static String decrypt(String encStr) {
		if ("".equals(encStr)) {
			return "";
		} else {
			EncryptJNI encrypter = new EncryptJNI();
			String result = encrypter.decryptString(encStr.toString());
			encrypter.deleteString();
			return (result);
		}
	} 
}

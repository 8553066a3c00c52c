/*
 * Receives a request's outcome as a success flag plus the response text.
 */
package kr.ixvanor.commonlib;

public interface ResultCallback {
	void onResult(Boolean success, String response);
}

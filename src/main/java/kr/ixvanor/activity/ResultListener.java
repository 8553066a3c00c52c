/*
 * Callback with one method that hands a single string result to its listener.
 */
package kr.ixvanor.activity;

public interface ResultListener {
	void onResult(String result);
}

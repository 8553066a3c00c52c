/*
 * Called by BackPressExitHelper when a second back press lands within two seconds.
 */
package kr.ixvanor.commonlib;

public interface ExitCallback {
	public void onExit();
}

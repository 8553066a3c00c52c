/*
 * Called by SoftKeyboardDectectorView once each time it decides the keyboard opened.
 */
package kr.ixvanor.commonlib;

public interface OnKeyboardShownListener {
	void onShown();
}

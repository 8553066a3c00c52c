/*
 * Called by SoftKeyboardDectectorView once each time it decides the keyboard closed.
 */
package kr.ixvanor.commonlib;

public interface OnKeyboardHiddenListener {
	void onHidden();
}

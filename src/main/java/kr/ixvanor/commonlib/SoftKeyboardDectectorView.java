/*
 * Infers whether the soft keyboard is visible from this view's height after each resize, and calls
 * the shown or hidden listener once per change. The keyboardShown flag stops repeat calls while
 * the state holds.
 */
package kr.ixvanor.commonlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class SoftKeyboardDectectorView extends View {
	public SoftKeyboardDectectorView(Context context) {
		this(context, null);
	}

	public SoftKeyboardDectectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean keyboardShown;
	private OnKeyboardHiddenListener hiddenListener;
	private OnKeyboardShownListener shownListener;

	public void onKeyboardHidden() {
		if (hiddenListener != null) {
			hiddenListener.onHidden();
		}
	}

	public void onKeyboardShown() {
		if (shownListener != null) {
			shownListener.onShown();
		}
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		// The context must be an Activity, since the window and display sizes come from it.
		Activity activity = (Activity) getContext();
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

		int statusBarHeight = rect.top;
		int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
		// Height missing below the status bar. For example, a 1920 screen with a 60 status bar and
		// a view height of 1100 gives 760, which is read as keyboard shown.
		int diff = (screenHeight - statusBarHeight - height);

		// A diff of exactly 100 changes nothing.
		if (diff > 100 && !keyboardShown) {
			keyboardShown = true;
			onKeyboardShown();
		} else if (diff < 100 && keyboardShown) {
			keyboardShown = false;
			onKeyboardHidden();
		}
		super.onSizeChanged(width, height, oldWidth, oldHeight);
	}

	public void setOnHiddenKeyboard(OnKeyboardHiddenListener listener) {
		this.hiddenListener = listener;
	}

	public void setOnShownKeyboard(OnKeyboardShownListener listener) {
		this.shownListener = listener;
	}
}

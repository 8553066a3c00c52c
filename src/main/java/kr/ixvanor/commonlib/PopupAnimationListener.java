package kr.ixvanor.commonlib;

import android.view.View;
import android.view.animation.Animation;

/**
 * Clears the title, hides the layout and closes and removes the child window when the slide-down
 * ends.
 */
class PopupAnimationListener implements Animation.AnimationListener {

    final PopupChromeClient chromeClient;

    PopupAnimationListener(PopupChromeClient chromeClient) {
        super();
        this.chromeClient = chromeClient;
    }

    public void onAnimationEnd(Animation animation) {
        chromeClient.titleView.setText("");
        chromeClient.slideLayout.setVisibility(View.INVISIBLE);
        // Uses the plain chrome client so closing the window does not start hidePopup again.
        chromeClient.defaultChromeClient.onCloseWindow(chromeClient.popupView);
        // The child WebView is taken out of the layout and stopped.
        chromeClient.rootLayout.removeView(chromeClient.popupView);
        chromeClient.popupView.destroy();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}

/*
 * Chrome client of the child WebView created in PopupChromeClient.onCreateWindow. When the page
 * closes its window, this starts the slide-down animation, and that animation's listener later
 * removes and destroys the view. Alerts and confirms keep the default handling.
 */
package kr.ixvanor.commonlib;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PopupWindowChromeClient extends WebChromeClient {

    final PopupChromeClient chromeClient;

    PopupWindowChromeClient(PopupChromeClient chromeClient) {
        super();
        this.chromeClient = chromeClient;
    }
    public void onCloseWindow(WebView window) {
        // hidePopup only starts the animation, so the child view stays in the layout until the
        // animation ends.
        chromeClient.hidePopup();
        super.onCloseWindow(window);
    }
    
    @Override
    public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
    	return super.onJsAlert(view, url, message, result);
    }
    
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    	return super.onJsConfirm(view, url, message, result);
    }
}

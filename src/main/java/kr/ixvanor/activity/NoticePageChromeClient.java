/*
 * Chrome client for the notice web page. It overrides JavaScript alert and confirm only to pass
 * them straight to WebChromeClient, so the page's dialogs keep their default handling.
 */
package kr.ixvanor.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NoticePageChromeClient extends WebChromeClient {

    final NoticePageActivity activity;

    NoticePageChromeClient(NoticePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning the base result keeps WebView's built-in handling of the alert.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }
}

package kr.ixvanor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the notice page given in the "url" extra. Nothing in the app starts it yet.
 */
public class NoticePageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new NoticePageChromeClient(this));
        // The WebView is the whole content; there is no layout file.
        setContentView(webView);
        // The URL from the caller is loaded as given, after the view is in place.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

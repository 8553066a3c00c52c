/*
 * Popup that shows a web page passed in the "url" extra. The page loads with a q query parameter
 * holding Crypto.encrypt of a fixed body, with JavaScript on and file access off. MyWebViewClient
 * shows a loading overlay while each page loads and hands tel: links to a viewing activity. Back
 * key presses are consumed, and finish stores FIRST_EXECUTE as true in preferences.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.talkntalk.R;

import kr.ixvanor.commonlib.PrefManager;
import kr.ixvanor.encrypt.Crypto;

public class IntroducePopupActivity extends Activity {

    private PrefManager helper;

    private Context context;
    private WebView webView;
    private String url = "";
    RelativeLayout loadingLayout;
    int maxWidth = 100;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce_popup);
        context = this;
        helper = new PrefManager(context);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // A missing url extra yields null, and string concatenation then makes the address start
        // with "null?q=".
        url = intent.getStringExtra("url");

        webView = (WebView) findViewById(R.id.webview);
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingProgress);

        WebSettings set = webView.getSettings();
        // Passwords and form data are not saved, and wide-viewport mode lets the page's viewport
        // meta tag set the layout width.
        set.setSavePassword(false);
        set.setSaveFormData(false);
        set.setUseWideViewPort(true);
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        set.setSupportMultipleWindows(false);
        set.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());

        // File access is turned off both for the WebView and for scripts running from file URLs.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        String body = "appid=YOUR_APP_ID";
        // The encrypted body is appended as the q value without URL encoding.
        String fullUrl = url + "?q=" + Crypto.encrypt(body);
        webView.loadUrl(fullUrl);

        findViewById(R.id.btn_close).setOnClickListener(
                new IntroducePopupCloseListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void finish() {
        // Each call to finish stores FIRST_EXECUTE as true before the activity closes.
        helper.putBoolean("FIRST_EXECUTE", true);

        super.finish();
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            loadingLayout.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean status = false;
            // A tel: link opens through ACTION_VIEW, and returning true keeps the WebView from
            // loading it; any other URL returns false and loads in the WebView.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                status = true;
            }
            return status;
        }

        public void onReceivedHttpAuthRequest(WebView webView,
                                              HttpAuthHandler httpAuthHandle, String host, String realm) {
            super.onReceivedHttpAuthRequest(webView, httpAuthHandle, host,
                    realm);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The overlay appears at every page start and hides again in onPageFinished, so a
            // redirect chain can toggle it several times.
            loadingLayout.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView exists, a back key-down is consumed here and goes neither to page
        // history nor to the default handling; other keys fall through to the superclass.
        if (webView != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}

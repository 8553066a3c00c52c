/*
 * Shows a notice web page full screen with a loading overlay that tracks page loads. The url from
 * the "url" extra is loaded with an encrypted "q" query parameter. Every finish path records a
 * true flag under today's date in PrefManager. The hardware back key is swallowed, so the page
 * closes only through finish, for example from the close button's listener.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.talkntalk.R;

import kr.ixvanor.commonlib.AlarmScheduler;
import kr.ixvanor.commonlib.PrefManager;
import kr.ixvanor.encrypt.Crypto;

/**
 * Full-screen notice page from the "url" extra. Closing it sets the flag keyed by today's date
 * ("yyyy-MM-dd"), so LoginActivity shows the notices again only on another day.
 */
public class NoticePopupActivity extends Activity {

    private PrefManager helper;

    private Context context;
    private WebView webView;
    /**
     * Replaced in onCreate by the "url" extra, which is null if the extra is absent.
     */
    private String url = "";
    RelativeLayout loadingLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_popup);
        context = this;
        helper = new PrefManager(context);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");

        webView = (WebView) findViewById(R.id.webview);
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingProgress);

        WebSettings set = webView.getSettings();
        // Passwords and form data typed into the page are not stored by the WebView.
        set.setSavePassword(false);
        set.setSaveFormData(false);
        set.setUseWideViewPort(true);
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        set.setSupportMultipleWindows(false);
        set.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new NoticeWebViewClient());

        // The page cannot read local files or reach across origins from file URLs, even with
        // JavaScript on.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        String body = "appid=YOUR_APP_ID";
        // The url extra is expected to carry no query string of its own, because "?q=" is appended
        // directly; q is the encrypted form of the body text.
        webView.loadUrl(url + "?q=" + Crypto.encrypt(body));

        findViewById(R.id.btn_close).setOnClickListener(new NoticePopupCloseListener(this));
    }

    public void finish() {
        // The flag is written before super.finish so that any close path (button or system call)
        // marks today as seen.
        helper.putBoolean(AlarmScheduler.formatNow("yyyy-MM-dd"), true);

        super.finish();
    }

    public class NoticeWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The overlay shows for every page start, redirects included, and hides again in
            // onPageFinished.
            loadingLayout.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loadingLayout.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key down is consumed while the WebView exists, so it neither closes the
        // activity nor sets the day flag.
        if (webView != null && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

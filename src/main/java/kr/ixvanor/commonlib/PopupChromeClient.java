package kr.ixvanor.commonlib;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talkntalk.R;

/**
 * Opens pages requesting a new window in a child WebView that slides up inside rootLayout.
 */
public class PopupChromeClient extends WebChromeClient {
	RelativeLayout slideLayout;
	TextView titleView;

	// 서브 웹뷰
	WebView popupView;
	// 서브 웹뷰를 닫을 때 사용하는 chrome client
	WebChromeClient defaultChromeClient;
	// 서브 웹뷰를 담는 layout
	RelativeLayout rootLayout;
	// 현재 activity context
	private Activity activity;

	/**
	 * The screen's layout that slides up (slideLayout) holds rootLayout, where the child WebView
	 * goes, and titleView, which shows the child page's title.
	 */
	public PopupChromeClient(Activity activity, RelativeLayout slideLayout, RelativeLayout rootLayout, TextView titleView) {
		this.activity = activity;
		this.slideLayout = slideLayout;
		this.rootLayout = rootLayout;
		this.titleView = titleView;
	}
	
	public void hidePopup() {
		// 애니메이션 적용
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
		// The listener finishes the close once the slide-down animation has ended.
		slideLayout.startAnimation(animation);
		animation.setAnimationListener(new PopupAnimationListener(this));
	}
	
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		// rootLayout의 모든 자식 view를 삭제
		rootLayout.removeAllViews();
        slideLayout.setVisibility(View.VISIBLE);
        
        // 웹뷰 생성
        popupView = new WebView(activity);
        // WebSettings에 웹뷰 동작 설정 저장
        WebSettings webSettings = popupView.getSettings();
        // webSettings에 javascript 허용
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 멀티 윈도우 허용
        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(false);
        
        // 웹뷰 클라이언트 설정
        popupView.setWebViewClient(new WebViewClient() {
        	 
            @Override
            public void onPageFinished(WebView view, String url) {
				// 제목 변경
				titleView.setText(view.getTitle());
			}
 
        });
 
        // 웹뷰 크롬 클라이언트 설정
        defaultChromeClient = new WebChromeClient();
        popupView.setWebChromeClient(new PopupWindowChromeClient(this));
        // 새로운 웹뷰를 기본 설정으로 크기 설정
        popupView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 루트 layout에 새로운 웹뷰 추가
        rootLayout.addView(popupView);

        // 멀티 웹뷰 이므로 새로운 웹뷰 전달
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(popupView);
        resultMsg.sendToTarget();
        
		// 애니메이션 적용
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
		slideLayout.startAnimation(animation);
		
		// Returning true tells the WebView that the new window was created.
		return true;
	}
	
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    	
        return super.onJsAlert(view, url, message, result);
    }
    
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    	
        return super.onJsConfirm(view, url, message, result);
    }
}

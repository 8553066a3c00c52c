/*
 * JavaScript interface for a popup page. close and noOpen post tasks to a handler, so the activity
 * is finished on the handler's thread rather than the JavaScript bridge thread.
 */
package kr.ixvanor.commonlib;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

public class WebPopupBridge {
    Context context;
    String url;
    /**
     * Bound to the looper of the thread that constructs the bridge.
     */
    Handler handler = new Handler();
    
    public WebPopupBridge(Context ctx, String url) {
    	this.context = ctx;
    	this.url = url;
    }
    
    /**
     * 팝업창 닫기
     */
    @JavascriptInterface
    public void close() {
    	handler.post(new CloseActivityTask(this));
    }
    
    /**
     * 다시 열지 않도록 저장하고 닫기
     */
    @JavascriptInterface
    public void noOpen() {
    	handler.post(new NoOpenTask(this));
    }
}

/*
 * Passes an HTTP text response to the ApiClient's listener and dismisses its loading dialog on
 * every path. Text that passes ApiClient.isBase64 is decrypted with Crypto before delivery; other
 * text is passed unchanged.
 */
package kr.ixvanor.commonlib;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import kr.ixvanor.encrypt.Crypto;

class JsonResponseHandler extends TextHttpResponseHandler {

	final ApiClient apiClient;

	JsonResponseHandler(ApiClient apiClient) {
		super();
		this.apiClient = apiClient;
	}

	public void onFailure(int statusCode, Header headerArray[],
			String responseText, Throwable throwable) {	
		// A failure reported with status 200 is still handled as a success and goes through the
		// decrypt path.
		if (statusCode == 200) {
			onSuccess(statusCode, headerArray, responseText);
		}
		else {
			apiClient.listener.onResult(Boolean.valueOf(false), responseText);
	    	apiClient.loadingDialog.dismiss();
	    }	
	}

	public void onSuccess(int statusCode, Header headerArray[],
			String responseText) {
		Log.e("JsonHttpResponse", "onSuccess["+statusCode+"]-" + responseText);

		try {
			// 결과 콜백
			if(true == ApiClient.isBase64(responseText))
			{	
				String decryptedText = Crypto.decrypt(responseText);
				apiClient.listener.onResult(Boolean.valueOf(true), decryptedText);
			}
			else
			{
				apiClient.listener.onResult(Boolean.valueOf(true), responseText);
			}
			
			apiClient.loadingDialog.dismiss();
		} catch (Exception e) {
			// If decryption throws, the listener is never called, but the dialog is still
			// dismissed so it does not stay on screen.
			Log.e("JsonHttpResponse", "Exception");
			apiClient.loadingDialog.dismiss();
		}
	}
}

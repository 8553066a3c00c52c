/*
 * Receives the server's reply to the push-token upload and parses it as a JSON object; any parse
 * failure is caught and ignored.
 */
package kr.ixvanor;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONObject;

class JsonResponseCallback implements ResultCallback {

    final TokenUploadHandler uploadHandler;

    JsonResponseCallback(TokenUploadHandler uploadHandler) {
        this.uploadHandler = uploadHandler;
    }

    @Override
    public void onResult(Boolean result, String resultString) {
        try {
            JSONObject json = new JSONObject(resultString);
        } catch (Exception e) {

        }

    }
}

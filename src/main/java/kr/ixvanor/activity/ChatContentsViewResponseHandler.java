/*
 * Reacts to a server reply for the chat contents screen: when the request succeeded and the JSON
 * reply's result field reads success, the activity reloads its point info.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatContentsViewResponseHandler implements ResultCallback {
    final ChatContentsViewActivity activity;

    ChatContentsViewResponseHandler(ChatContentsViewActivity act){activity=act;}
    @Override
    public void onResult(Boolean result, String json){
        if(result){
            try{
                JSONObject mainObject = new JSONObject(json);
                String status = mainObject.getString("result");
                if(status.equals("success")) {
                    activity.loadPointInfo();
                }
            } catch (JSONException e){
                // A reply that isn't JSON or has no result key shows the parser's message as a
                // short toast, while a failed request does nothing at all.
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

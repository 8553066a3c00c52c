/*
 * Opens TermsActivity with the terms and privacy texts from a successful reply. Parse errors and
 * failed requests show a toast, and non-success results do nothing.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TermsResponseHandler implements ResultCallback {
  final LoginActivity activity;

  TermsResponseHandler(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Boolean isSuccess, String data) {
    if (isSuccess) {
      try {
        JSONObject jsonObject = new JSONObject(data);
        if ("success".equals(jsonObject.getString("result"))) {
          // The server marks line breaks as the two characters "/n", which are turned into real
          // newlines here. For example, "a/nb" becomes "a" and "b" on separate lines.
          String strTerms = jsonObject.getString("terms").toString().replaceAll("/n","\n");
          String strPrivacy = jsonObject.getString("privacy").toString().replaceAll("/n","\n");
		  Intent intent = new Intent(activity.context, TermsActivity.class);
		  intent.putExtra("terms", strTerms);
		  intent.putExtra("privacy", strPrivacy);
		  activity.startActivity(intent);
        }
      } catch (JSONException e) {
        Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
    }
  }
}

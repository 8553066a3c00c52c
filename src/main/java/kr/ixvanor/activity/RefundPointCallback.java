/*
 * Updates the refund screen's balance. A "success" reply stores the "point" value app-wide and
 * shows it formatted in pointView. JSON errors show their message in a toast. A failed request
 * shows the connection failure toast.
 */
package kr.ixvanor.activity;

import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/*포인트 파싱: stores the balance and shows it*/
class RefundPointCallback implements ResultCallback {
    final RefundRequestActivity activity;

    RefundPointCallback(RefundRequestActivity act){
        activity=act;
    }

    @Override
    public void onResult(Boolean result, String json){
        if(result){
            try{
                JSONObject mainObject = new JSONObject(json);
                String status = mainObject.getString("result");
                if(status.equals("success")) {
                    String point = mainObject.getString("point");
                    // Stored before display, so other screens read the new balance even if
                    // formatting fails; Long.parseLong needs integer digits.
                    IxvaNorApplication.setPoint(point);
                    activity.pointView.setText(activity.pointFormat.format(Long.parseLong(point)));
                }
            } catch (JSONException e){
                Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();
        }
    }
}

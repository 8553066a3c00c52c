/*
 * Turns the server's distance to the peer into a short label in tv_Distance, using metres for
 * small values, kilometres otherwise, and fixed labels out of range.
 */
package kr.ixvanor.activity;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DistanceCallback implements ResultCallback {

    final ChatContentsViewActivity2 activity;

    DistanceCallback(ChatContentsViewActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean bSuccess, String response) {

        Log.e("채팅방 로딩 테스트", "getDistanceUser 리스너 응답 수신");
        if (bSuccess) {
            try {
                JSONObject result = new JSONObject(response);

                if ("success".equals(result.getString("result"))) {
                    // The "distance" string is parsed as a float; e.g. "12.6" ends up in the
                    // kilometre branch and displays as 13km through Math.round.
                    float distance = Float.valueOf(result.getString("distance"));

                    String strDist;

                    // Values above 500 or below 0 get the fixed unknown label, and values above
                    // 300 are capped; e.g. 600 or -1 hit the first branch, 320 the second.
                    if (distance > 500 || distance < 0)
                        strDist = "확인불가";
                    else if (distance > 300)
                        strDist = "300km 이상";
                    else if (distance >= 0 && distance <= 0.9) {
                        // Distances from 0 up to 0.9 are shown in metres, so 0.45 becomes 450m,
                        // while 0.95 falls through and rounds to 1km.
                        distance *= 1000;
                        strDist = Math.round(distance) + "m";
                    } else
                        strDist = Math.round(distance) + "km";

                    ((TextView) activity.findViewById(R.id.tv_Distance)).setText(strDist);
                    Log.e("채팅방 로딩 테스트", "getDistanceUser 안에서 setPointInfo 호출");
                }
            } catch (JSONException nje) {
                Toast.makeText(activity.context, nje.getMessage(), Toast.LENGTH_SHORT).show();

            }
        } else
            Toast.makeText(activity.context, activity.getResources().getString(R.string.fail_to_connect), Toast.LENGTH_SHORT).show();

    }
}

/*
 * Settles a point change once the server reports the current balance: the new balance is stored at
 * application level, and when usePoint is set and a pre-call balance was recorded, the difference
 * decides the follow-up. A gain above 1 triggers a point-info request for the peer; a drop opens
 * the charge dialog at zero balance, or otherwise an alert stating how many points were spent.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PointUseCallback implements ResultCallback {
    final ChatContentsViewActivity activity;
    final Boolean usePoint;

    PointUseCallback(ChatContentsViewActivity activity, Boolean usePoint) {
        this.activity = activity;
        this.usePoint = usePoint;
    }

    @Override
    public void onResult(Boolean bSuccess, String response) {

        if (bSuccess) {
            try {
                JSONObject result = new JSONObject(response);

                if ("success".equals(result.getString("result"))) {
                    IxvaNorApplication.setPoint(result.getString("point"));
                    // pointBeforeCall is cleared right after reading, so one pending amount is
                    // settled once.
                    if (true == usePoint && false == "".equals(activity.pointBeforeCall)) {
                        // The value is read back after setPoint, so "currentPoint" is the balance the
                        // server just returned.
                        int currentPoint = Integer.parseInt(IxvaNorApplication.getPoint());
                        int previousPoint = Integer.parseInt(activity.pointBeforeCall);
                        activity.pointBeforeCall = "";
                        // diff is the new balance minus the recorded one; e.g. 500 before and 380
                        // now gives -120.
                        int diff = currentPoint - previousPoint;

                        if (diff > 1) {
                            ApiClient client = new ApiClient(activity.context, activity.getResources().getString(R.string.waitingloagding));
                            // The positive difference goes along with this callback; e.g. 100
                            // before and 160 now requests the peer's point info with a diff of 60.
                            client.getPointInfo(activity.peerUserId, new PointResultCallback(this, diff));
                        }
                        //포인트를 사용했으나 끝난경우, 팝업창을 띤다. 
                        else if (diff < 1) {
                            // A balance of exactly 0 asks the user to recharge; any other drop
                            // reports the spending instead.
                            if (currentPoint == 0) {
                                Intent intent = new Intent(activity.context, DialogCharge.class);
                                intent.putExtra("message", "포인트가 부족합니다. 충전후 다시 이용해주세요. ");
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity.context, DialogAlert.class);
                                // Reports previousPoint minus currentPoint, so the 500 to 380
                                // example reads as 120 points spent.
                                intent.putExtra("text", "총 " + (previousPoint - currentPoint) + "포인트를 사용하셨습니다.");
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                activity.startActivity(intent);
                            }
                        }
                    }
                }
            } catch (JSONException nje) {
                Toast.makeText(activity.context, nje.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    }
}

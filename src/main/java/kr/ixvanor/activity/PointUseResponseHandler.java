package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import com.talkntalk.R;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ApiClient;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the updated point balance and, when deducting, compares it with the pending cost in
 * activity.pointsBeforeCall.
 */
class PointUseResponseHandler implements ResultCallback {
  final MainActivity activity;
  final Boolean deductPoints;
  final String peerId;

  PointUseResponseHandler(MainActivity activity, Boolean deductPoints, String peerId) {
    this.activity = activity;
    this.deductPoints = deductPoints;
    this.peerId = peerId;
  }

  @Override
  public void onResult(Boolean isSuccess, String data) {
    if (isSuccess) {
      try {
        JSONObject jsonObject = new JSONObject(data);
        if ("success".equals(jsonObject.getString("result"))) {
          // 포인트를 저장
          IxvaNorApplication.setPoint(jsonObject.getString("point"));
          if (true == this.deductPoints) {
            // An empty activity.pointsBeforeCall means no cost is pending; it is cleared once used so the
            // same cost is never counted twice.
            if (!"".equals(activity.pointsBeforeCall)) {
              // Reads the balance saved just above; a value that is not a number throws
              // NumberFormatException, which is not caught here.
              int currentPoint = Integer.parseInt(IxvaNorApplication.getPoint());
              int previousPoint = Integer.parseInt(activity.pointsBeforeCall);
              activity.pointsBeforeCall = "";

              int diff = currentPoint - previousPoint;

              // A remaining balance of exactly 1 matches neither branch, so nothing is shown.
              if (diff > 1) {
                ApiClient apiClient = new ApiClient(this.activity, activity.getResources().getString(R.string.waitingloagding));
                apiClient.getPointInfo(this.peerId, new PointAlertCallback(this, diff));
              } else {
                if (diff < 1) {
                  // With no points left the charge dialog opens; otherwise the message shows the
                  // points used, previousPoint - currentPoint, for example 50 - 30 = 20.
                  if (currentPoint == 0) {
                    Intent intent = new Intent(this.activity.context, DialogCharge.class);
                    intent.putExtra("message", "포인트가 부족합니다. 충전후 다시 이용해주세요. ");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    this.activity.startActivity(intent);
                  } else {
                    Intent intent = new Intent(this.activity.context, DialogAlert.class);
                    intent.putExtra("text", "총 " + (previousPoint - currentPoint) + "포인트를 사용하셨습니다.");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    this.activity.startActivity(intent);
                  }
                }
              }
            }
          }
        }

      } catch (JSONException e) {
        Toast.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }
  }
}

/*
 * Checks a gift purchase before asking for confirmation. The recipient number must be 11
 * characters and the stored point balance must cover the item price. Only then does a
 * non-cancelable dialog ask the user to confirm, handing the dash-formatted number to
 * GiftPurchaseConfirmListener.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import kr.ixvanor.IxvaNorApplication;

class GiftDetailPurchaseClickListener implements View.OnClickListener {

    GiftDetailActivity activity;

    GiftDetailPurchaseClickListener(GiftDetailActivity supedActivity) {
        this.activity = supedActivity;
    }

    public void onClick(View v) {

        String tel = activity.phoneEdit.getText().toString().trim();

        // Only 11 characters after trimming pass, and the trimmed tel is what gets sliced below.
        if (tel.trim().length() != 11) {
            Toast.makeText(activity, "수신할 번호를 올바르게 입력해주세요", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(IxvaNorApplication.getPoint()) < activity.price) {
            Toast.makeText(activity, "포인트가 부족합니다. 충전후 다시 이용해주세요.", Toast.LENGTH_SHORT).show();
        } else {

            // Splits the number 3-4-4, so "12345678901" becomes "123-4567-8901".
            String formattedTel = tel.substring(0, 3) + "-" + tel.substring(3, 7) + "-" + tel.substring(7);

            new AlertDialog.Builder(activity.context)
                    .setTitle("기프트콘 구매")
                    .setCancelable(false)
                    .setMessage("수신 연락처는 " + tel + "이 맞습니까?\n결제 후에는 변경이 불가능합니다")
                    .setPositiveButton("확인", new GiftPurchaseConfirmListener(this, formattedTel))
                    .setNegativeButton("취소", null).show();
        }
    }
}

/*
 * Handles the send button. If the dialog's point cost exceeds the user's balance, it opens
 * DialogCharge with a message naming the cost and closes this dialog. Otherwise it rejects an
 * empty message, or sends the text and saves it as last_msg.
 */
package kr.ixvanor.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import kr.ixvanor.IxvaNorApplication;

class DialogSendTalkSendListener implements View.OnClickListener{
	
	final DialogSendTalk dialog;

	DialogSendTalkSendListener(DialogSendTalk dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// Both values are strings parsed with Integer.valueOf. A cost of "30" against a balance of
		// "20" opens the charge dialog, while "30" against "30" proceeds.
		if (Integer.valueOf(dialog.point) > Integer.valueOf(IxvaNorApplication.getPoint())) {
			Intent chargeIntent = new Intent(dialog.context, DialogCharge.class);
			chargeIntent.putExtra("message", "포인트가 부족하여 쪽지를 보낼수 없습니다.\n 쪽지 전송시 " + dialog.point + "포인트가 요구되므로, 포인트를 충전후 이용해주세요. ");
			chargeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			dialog.startActivity(chargeIntent);
			dialog.finish();
		} else {
			String message = dialog.messageInput.getText().toString();
			if (message.equalsIgnoreCase("")) {
				Toast.makeText(dialog.context, "쪽지 내용을 입력해주세요.", Toast.LENGTH_SHORT).show();
			} else {
				// The button is disabled before the send to block repeated taps; the response
				// callback re-enables it on failure.
				dialog.sendButton.setEnabled(false);
				dialog.sendTextMessage(message);
				dialog.getSharedPreferences("setting", Activity.MODE_MULTI_PROCESS).edit().putString("last_msg", message).commit();
			}
		}		
	}

}

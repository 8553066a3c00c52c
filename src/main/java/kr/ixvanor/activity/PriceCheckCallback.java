/*
 * Checks whether the user's point balance covers the message price before a chat with another user
 * starts. It reads the price from the server reply and the balance from the application. If the
 * balance is enough, it continues to CommunityFragment.checkChatTarget with the price string.
 * Otherwise it opens the charge dialog with a message that includes the price.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.widget.Toast;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.commonlib.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PriceCheckCallback implements ResultCallback {
    final CommunityFragment fragment;
    final String targetId;
    final String targetNickname;
    final String targetSex;
    final String targetAge;
    final String distance;

    PriceCheckCallback(CommunityFragment fragment, String targetId, String targetNickname, String targetSex, String targetAge, String distance) {
        this.fragment = fragment;
        this.targetId = targetId;
        this.targetNickname = targetNickname;
        this.targetSex = targetSex;
        this.targetAge = targetAge;
        this.distance = distance;
    }

    @Override
    public void onResult(Boolean result, String object) {
        // A failed request or a non-success status ends the flow silently.
        if (result) {
            try {
                JSONObject jsonObj = new JSONObject(object);
                String status = jsonObj.getString("result");
                if ("success".equals(status)) {
                    // "price_msg" is a string in the JSON and must hold a decimal integer, as must
                    // the stored balance.
                    int minimumPoint = Integer.valueOf(jsonObj.getString("price_msg")).intValue();
                    int presentPoint = Integer.valueOf(IxvaNorApplication.getPoint()).intValue();
                    // A balance of at least the price continues: with a price of 50, a balance of
                    // exactly 50 pays for the message.
                    if (minimumPoint <= presentPoint) {
                        // The raw price string is passed on, so later steps show the price exactly
                        // as the server sent it.
                        fragment.checkChatTarget(fragment.myId, targetId, targetNickname, targetSex, targetAge, jsonObj.getString("price_msg"), distance);
                    } else {
                        // If the balance is short, for example 30 against a price of 50, the chat
                        // flow stops here and the charge dialog opens instead.
                        Intent intent = new Intent(fragment.context, DialogCharge.class);
                        intent.putExtra("message", "\ud3ec\uc778\ud2b8\uac00 \ubd80\uc871\ud558\uc5ec \ucabd\uc9c0\ub97c \ubcf4\ub0bc\uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\n \ucabd\uc9c0 \uc804\uc1a1\uc2dc "
                                + jsonObj.getString("price_msg") + "\ud3ec\uc778\ud2b8\uac00 \uc694\uad6c\ub418\ubbc0\ub85c, \ud3ec\uc778\ud2b8\ub97c \ucda9\uc804\ud6c4 \uc774\uc6a9\ud574\uc8fc\uc138\uc694. ");
                        // SINGLE_TOP reuses the charge dialog if it is already on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        fragment.startActivity(intent);
                    }
                }
            } catch (JSONException e) {
                // A JSON error shows the parser's message and starts nothing.
                Toast.makeText(fragment.context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Runs when the purchase dialog's confirm button is pressed. It sends the gift activation request
 * for the detail activity's code and the formatted phone number, passing a waiting message string
 * to ApiClient.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

class GiftPurchaseConfirmListener implements DialogInterface.OnClickListener {

    GiftDetailPurchaseClickListener parent;
    String phoneNumber;

    GiftPurchaseConfirmListener(GiftDetailPurchaseClickListener supedParent, String supedNumber) {
        this.parent = supedParent;
        this.phoneNumber = supedNumber;
    }

    public void onClick(DialogInterface dialog, int which) {

        new ApiClient(parent.activity.context, parent.activity.getResources().getString(R.string.waitingloagding))
            .activateGift("item_phurase", parent.activity.code, phoneNumber, new GiftPurchaseResponseCallback(this));
    }
}

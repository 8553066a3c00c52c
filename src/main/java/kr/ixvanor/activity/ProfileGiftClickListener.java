package kr.ixvanor.activity;

import android.view.View;

/**
 * Starts a video chat request that carries the chosen gift item, then closes the profile dialog.
 */
class ProfileGiftClickListener implements View.OnClickListener {

    DialogVideoProfile dialog;
    String itemIdx, itemTitle, itemCode, itemImage, itemExtra;

    ProfileGiftClickListener(DialogVideoProfile supedDialog, String supedItemIdx, String supedItemTitle, String supedItemCode, String supedItemImage, String supedItemExtra) {
        this.dialog = supedDialog;
        this.itemIdx = supedItemIdx;
        this.itemTitle = supedItemTitle;
        this.itemCode = supedItemCode;
        this.itemImage = supedItemImage;
        this.itemExtra = supedItemExtra;
    }

    public void onClick(View v) {
        // checkOk and likeCount are read when clicked, not when the listener was built.
        MainActivity.getInstance().requestVideoChat(itemIdx, itemTitle, itemCode, itemImage, itemExtra, dialog.checkOk, dialog.likeCount);
        dialog.finish();
    }
}

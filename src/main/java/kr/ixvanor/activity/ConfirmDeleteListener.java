package kr.ixvanor.activity;

import android.content.DialogInterface;

/**
 * Positive button of the delete dialog. It passes the user id, the item id and the photo URL
 * to deleteItem.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final CommunityFragment fragment;
    final String itemId;
    final String photoUrl;

    ConfirmDeleteListener(CommunityFragment fragment, String itemId, String photoUrl) {
        this.fragment = fragment;
        this.itemId = itemId;
        this.photoUrl = photoUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog cannot be cancelled, so this or the cancel button is the only way out.
        fragment.deleteItem(fragment.myId, itemId, photoUrl);
    }
}

package kr.ixvanor.activity;

import android.content.DialogInterface;

/**
 * Runs the delete for the values stored when the confirm dialog was built.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final NearListFragment owner;
	final String postId;
	final String imageUrl;
	
	DeleteConfirmListener(NearListFragment owner, String postId, String imageUrl) {
		this.owner = owner;
		this.postId = postId;
		this.imageUrl = imageUrl;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Always uses the current user as the owner id of the item to delete.
		owner.deleteItem(owner.userId, postId, imageUrl);
	}
}

package kr.ixvanor.activity;

import android.content.DialogInterface;

/**
 * Runs the delete for the values stored when the confirm dialog was built.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final NearListFragment owner;
	final String targetId;
	final String text;
	
	DeleteConfirmListener(NearListFragment owner, String targetId, String text) {
		this.owner = owner;
		this.targetId = targetId;
		this.text = text;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Always uses the current user as the owner id of the item to delete.
		owner.deleteItem(owner.userId, targetId, text);
	}
}

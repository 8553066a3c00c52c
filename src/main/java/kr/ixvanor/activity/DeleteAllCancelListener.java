/*
 * Cancel button of the delete-all dialog. It does nothing, and the AlertDialog closes by itself
 * when the button is pressed.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

class DeleteAllCancelListener
        implements DialogInterface.OnClickListener {
    final DeleteAllClickListener deleteAllListener;

    DeleteAllCancelListener(
            DeleteAllClickListener deleteAllListener
    ) {
        this.deleteAllListener = deleteAllListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

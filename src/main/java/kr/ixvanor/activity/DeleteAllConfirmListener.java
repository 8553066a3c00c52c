/*
 * Once the delete-all dialog is confirmed, sends the request to leave every room for the
 * fragment's user. It reaches the fragment through the click listener it was built from, and
 * DeleteAllResultCallback handles the reply.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

class DeleteAllConfirmListener
        implements DialogInterface.OnClickListener {
    final DeleteAllClickListener deleteAllListener;

    DeleteAllConfirmListener(
            DeleteAllClickListener deleteAllListener
    ) {
        this.deleteAllListener = deleteAllListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ApiClient(deleteAllListener.fragment.context, deleteAllListener.fragment.getResources().getString(R.string.waitingloagding)
        ).leaveAllChatRooms(
                deleteAllListener.fragment.myUserId,
                new DeleteAllResultCallback(this)
        );
    }

}

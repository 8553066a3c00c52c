/*
 * Once the mark-all-read dialog is confirmed, sends the read-all request for the fragment's user.
 * It reaches the fragment through the click listener it was built from, and ReadAllResultCallback
 * handles the reply.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

import com.talkntalk.R;

import kr.ixvanor.commonlib.ApiClient;

class ReadAllConfirmListener
        implements DialogInterface.OnClickListener {
    final ReadAllClickListener readAllListener;

    ReadAllConfirmListener(
            ReadAllClickListener readAllListener
    ) {
        this.readAllListener = readAllListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ApiClient(readAllListener.fragment.context, readAllListener.fragment.getResources().getString(R.string.waitingloagding)
        ).readAllChats(
                readAllListener.fragment.myUserId,
                new ReadAllResultCallback(this)
        );
    }

}

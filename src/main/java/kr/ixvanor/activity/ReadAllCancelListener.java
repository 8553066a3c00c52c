/*
 * Cancel button of the mark-all-read dialog. It does nothing, so no request is sent and the dialog
 * just closes.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

class ReadAllCancelListener
        implements DialogInterface.OnClickListener {
    final ReadAllClickListener readAllListener;

    ReadAllCancelListener(
            ReadAllClickListener readAllListener
    ) {
        this.readAllListener = readAllListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

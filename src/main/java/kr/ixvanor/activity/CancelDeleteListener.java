/*
 * Negative button of the delete confirmation dialog. It does nothing, so the dialog closes and the
 * post stays.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final CommunityFragment fragment;

    CancelDeleteListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

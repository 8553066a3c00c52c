/*
 * Dialog button handler for the dialog that PremiumInfoCallback opens when the server reply is not
 * a success; pressing the button finishes that callback's premium payment activity.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

class FinishOnClickListener3 implements DialogInterface.OnClickListener {
    final PremiumInfoCallback parent;

    FinishOnClickListener3(PremiumInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
    }
}

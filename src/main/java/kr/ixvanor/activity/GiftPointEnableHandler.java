/*
 * Handler that re-enables the activity's gift button whenever any message reaches it, ignoring the
 * message's contents.
 */
package kr.ixvanor.activity;

import android.os.Handler;
import android.os.Message;

class GiftPointEnableHandler extends Handler {
    final GiftPointActivity activity;

    GiftPointEnableHandler(GiftPointActivity act){activity=act;}

    @Override
    public void handleMessage(Message msg) {
        activity.giftButton.setEnabled(true);
    }
}

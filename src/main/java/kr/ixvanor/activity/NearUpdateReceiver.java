/*
 * Reloads the near list when a broadcast arrives carrying the community-list update action.
 */
package kr.ixvanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NearUpdateReceiver extends BroadcastReceiver {
    final NearListFragment activity;

    NearUpdateReceiver(NearListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action reach this receiver but are ignored.
        if (intent.getAction().equals("talkntalkkr.ixvanor.update_community_list")) {
            activity.reload();
        }
    }
}

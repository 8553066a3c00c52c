/*
 * Reloads the community list from page 0 when a broadcast with the community-update action
 * arrives. The fragment registers it during its first onResume.
 */
package kr.ixvanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateReceiver extends BroadcastReceiver {
    final CommunityFragment fragment;

    UpdateReceiver(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked again because the receiver could be reused for other filters; any
        // other action is ignored.
        if (intent.getAction().equals("talkntalkkr.ixvanor.update_community_list")) {
            fragment.reloadFirstPage();
        }
    }
}

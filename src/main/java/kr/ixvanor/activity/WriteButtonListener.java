/*
 * Opens the post-writing dialog when the write button is tapped, launched from the fragment with
 * the main activity as context.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

class WriteButtonListener implements View.OnClickListener {
    final CommunityFragment fragment;

    WriteButtonListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // mainActivity is set in the fragment's first onResume, so the button only works after
        // that setup.
        final Intent intent = new Intent(fragment.mainActivity, DialogWriteTalk.class);
        fragment.startActivity(intent);
    }
}
